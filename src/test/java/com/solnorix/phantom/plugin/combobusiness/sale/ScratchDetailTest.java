package com.solnorix.phantom.plugin.combobusiness.sale;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentActivity;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.TestSupport;
import com.solnorix.phantom.plugin.combobusiness.activity.PackagedProductDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScratchDetailTest {
    @Test
    public void scratch() {
        TestSupport.freshBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackagedProductDetailActivity.class)
                .putExtra("user_type", "0")
                .putExtra("customer_info", "{\"userType\":0,\"userId\":10006,\"domainId\":1,\"vehicleNumber\":\"苏A10006\",\"vehiclePlateType\":0}")
                .putExtra("combo_id", "101");
        ActivityController<PackagedProductDetailActivity> c = Robolectric.buildActivity(PackagedProductDetailActivity.class, intent);
        c.create();
        ViewPager p = (ViewPager) c.get().findViewById(R.id.vp_detail);
        System.out.println("SCRATCH after create: pager children " + p.getChildCount() + " frags " + c.get().getSupportFragmentManager().getFragments().size() + " pending " + com.solnorix.host.client.http.wlqq.WlqqTask.pendingCount());
        c.start(); System.out.println("SCRATCH after start: " + p.getChildCount() + " pending " + com.solnorix.host.client.http.wlqq.WlqqTask.pendingCount());
        c.resume(); System.out.println("SCRATCH after resume: " + p.getChildCount()+ " pending " + com.solnorix.host.client.http.wlqq.WlqqTask.pendingCount());
        c.visible(); System.out.println("SCRATCH after visible: " + p.getChildCount()+ " pending " + com.solnorix.host.client.http.wlqq.WlqqTask.pendingCount());
        TestSupport.awaitTasks();
        System.out.println("SCRATCH after await: " + p.getChildCount() + " rows " + ((android.view.ViewGroup) c.get().findViewById(R.id.ll_conditions)));
    }
}
