package scratchtrades;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.order.MyTradeOrderRecordsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScratchTradesTest {
    @Test
    public void t() {
        ShadowLog.stream = System.out;
        TestSupport.freshBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTradeOrderRecordsActivity.class)
            .putExtra("domainId", "1").putExtra("userId", "10003");
        MyTradeOrderRecordsActivity a = Robolectric.buildActivity(MyTradeOrderRecordsActivity.class, intent).setup().get();
        TestSupport.awaitTasks();
        ListView list = a.findViewById(R.id.lv_profile);
        System.out.println("XX count " + list.getAdapter().getCount());
        RadioGroup g = a.findViewById(R.id.rg_ordertype);
        System.out.println("XX checked " + g.getCheckedRadioButtonId() + " tobe " + R.id.rb_tobe_pay + " part " + R.id.rb_refund_partial);
        g.check(R.id.rb_refund_partial);
        System.out.println("XX checked " + g.getCheckedRadioButtonId() + " pending " + com.solnorix.host.client.http.wlqq.WlqqTask.pendingCount());
        TestSupport.awaitTasks();
        for (int i = 0; i < list.getAdapter().getCount(); i++) System.out.println("XX item " + list.getAdapter().getItem(i));
    }
}
