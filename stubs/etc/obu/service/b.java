/* Stand-in for the ETC OBU Bluetooth reader service of the OBU library (a device, not available here; its
 * member names are the library's): the device is the one HostSettings names (obu.sn, obu.juliType); both blank = no
 * device, a blank obu.sn alone = a device whose serial number can't be read. */
package etc.obu.service;

import android.content.Context;

import com.solnorix.host.HostSettings;

public class b {

    private boolean connected;

    public b(Context context) {
    }

    /** Disconnects. */
    public void a() {
        connected = false;
    }

    /** Device info "a_deviceSN=<sn>" of the connected device. */
    public ServiceStatus b() {
        String sn = HostSettings.get("obu.sn");
        return connected && sn != null ? new ServiceStatus(0, "a_deviceSN=" + sn) : new ServiceStatus(-1, "not connected");
    }

    /** Connects; on success the info is the device's juli type. */
    public ServiceStatus c() {
        connected = HostSettings.get("obu.sn") != null || HostSettings.get("obu.juliType") != null;
        if (!connected) {
            return new ServiceStatus(-1, "no OBU device found");
        }
        String juliType = HostSettings.get("obu.juliType");
        return new ServiceStatus(0, juliType == null ? "" : juliType);
    }

    /** Whether a device is connected. */
    public boolean d() {
        return connected;
    }
}
