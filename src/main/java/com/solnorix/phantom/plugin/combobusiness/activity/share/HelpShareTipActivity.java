/*
 * Shows the help page for the share steps in a WebView and reports the step as done to the server.
 * initViews builds six page URLs on a prefix that DevMode chooses between the test and production
 * resources. StepController then loads the last page, hides the previous button and turns the next
 * button into a finish button. Tapping finish sends the trade number (when present), the uid and
 * step number 5 through DoActivityStepTask. On success the activity tracker is cleared and this
 * screen finishes, while Back leaves with RESULT_CANCELED and sends nothing.
 */
package com.solnorix.phantom.plugin.combobusiness.activity.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.task.sale.DoActivityStepTask;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.app.ActivityTracker;
import com.solnorix.plugin.admin.commons.init.DevMode;

import java.util.HashMap;
import java.util.Map;

public class HelpShareTipActivity extends BaseAdminPluginActivity {

    Button prevButton, nextButton;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Filled in initViews before setupSteps runs; StepController reads it in its constructor, so
     * that order must hold.
     */
    private String[] stepUrls = null;
    private String userId;
    /**
     * Starts empty so the request leaves tradeNo out when the intent carries no such extra.
     */
    private String tradeNo = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleResId() {
        return R.string.om_help_tip;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.om_activity_help_driver_tip;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        super.initViews();
        prevButton = (Button) findViewById(R.id.btn_pre);
        nextButton = (Button) findViewById(R.id.btn_next);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        Intent intent = getIntent();
        if (intent.hasExtra("tradeNo")) {
            tradeNo = intent.getStringExtra("tradeNo");
        }
        // Read without a default, so a starting intent without uid leads to a null uid being put
        // into the request.
        userId = intent.getStringExtra("uid");
        String urlPrefix = null;
        if (DevMode.isDebug()) {
            urlPrefix = getResources().getString(R.string.test_share_steps_url);
        } else {
            urlPrefix = getResources().getString(R.string.pro_share_steps_url);
        }

        // With six entries, setupSteps receives 6 and StepController loads stepUrls[5], the
        // loan_all page.
        stepUrls = new String[]{urlPrefix + "/loan_one.html",
                urlPrefix + "/loan_two.html",
                urlPrefix + "/loan_three.html",
                urlPrefix + "/loan_four.html",
                urlPrefix + "/loan_five.html",
                urlPrefix + "/loan_all.html",
        };
        setupSteps(stepUrls.length);

    }

    private void clearActivityTracker() {
        ActivityTracker.getInstance().clear();
    }

    private void setupSteps(int totalNum) {
        StepController controller = new StepController(totalNum);
        // The previous listener stays null, which clears any click handler on a button that
        // StepController has already hidden.
        nextButton.setOnClickListener(controller.getFinishListener());
        prevButton.setOnClickListener(controller.getPrevListener());
    }

    @Override
    public void onBackPressed() {
        // Going back reports cancellation to the caller and skips the step request entirely.
        setResult(RESULT_CANCELED);
        finish();
    }

    class StepController {
        int step;
        View.OnClickListener prevListener = null;
        View.OnClickListener finishListener = null;

        // Loads the page of the given step (the last one) and makes the next button report completion
        StepController(int totalStep) {
            this.step = totalStep;
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(stepUrls[totalStep - 1]);
            // The client's only job is to hide the progress bar, shown just before the load, once
            // a page finishes.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
            });
            prevButton.setVisibility(View.GONE);
            nextButton.setText(getString(R.string.om_finish));
            finishListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parameters are built fresh on each tap, so a second tap sends another
                    // request with the same values.
                    Map<String, Object> params = new HashMap<>();
                    if (!TextUtils.isEmpty(tradeNo)) {
                        params.put("tradeNo", tradeNo);
                    }
                    params.put("uid", userId);
                    // The step number sent is 5 regardless of totalStep.
                    params.put("stepNum", 5);
                    DoActivityStepTask task = new DoActivityStepTask(HelpShareTipActivity.this, params) {
                        @Override
                        public void onSuccess(Integer o) {
                            // The base handling runs first, and only then does the tracker
                            // clear and the screen finish.
                            onStepSuccess(o);
                        }

                        public void onStepSuccess(Integer o) {
                            super.onSuccess(o);
                            HelpShareTipActivity.this.clearActivityTracker();
                            HelpShareTipActivity.this.finish();
                        }
                    };
                    task.execute();
                }
            };
        }

        public View.OnClickListener getFinishListener() {
            return finishListener;
        }

        public View.OnClickListener getPrevListener() {
            return prevListener;
        }
    }


}
