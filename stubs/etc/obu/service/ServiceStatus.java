/* Stand-in for the ETC OBU reader library's ServiceStatus (a device library, not available here):
 * a result code (0 = success) and its text. */
package etc.obu.service;

public class ServiceStatus {

    private final int serviceCode;
    private final String serviceInfo;

    public ServiceStatus(int serviceCode, String serviceInfo) {
        this.serviceCode = serviceCode;
        this.serviceInfo = serviceInfo;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }
}
