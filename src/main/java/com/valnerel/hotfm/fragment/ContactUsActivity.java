/*
 * Opens a web page chosen by the "screen_name" extra inside an in-app WebView and sets a matching
 * header title. The inner client keeps every followed link inside the same WebView and toggles the
 * progress bar around each page load. The back key walks the WebView history before leaving the
 * activity.
 */
package com.valnerel.hotfm.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnerel.hotfm.R;

public class ContactUsActivity extends Activity
{

    WebView web;

    TextView title;

    ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        web = (WebView) findViewById(R.id.webview);
        title= (TextView) findViewById(R.id.header);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra must be present; its value picks both the URL and the title in the branch
        // chain below, e.g. "event" selects the second URL and the title "Events".
        String screenname = getIntent().getExtras().getString("screen_name");
        String url = null;
        // The progress bar is looked up before any load starts, because the client callbacks below
        // show and hide it.
        progressBar=(ProgressBar)findViewById(R.id.progressBar1);
        web.setWebViewClient(new myWebClient());
        web.getSettings().setJavaScriptEnabled(true);
        if (screenname.equals("news"))
        {
            url = "http://www.radio-station.example/index.php?option=com_content&view=category&layout=blog&id=37&Itemid=396";
            title.setText("News");
        }
        else if (screenname.equals("event"))
        {
            url = "http://festival.example/";
            title.setText("Events");
        }
        else if (screenname.equals("gallery"))
        {
            url = "http://www.radio-station.example/index.php?option=com_joomgallery&view=gallery&Itemid=200";
            title.setText("Gallary");
        }
        else if (screenname.equals("website"))
        {
            url = "http://www.radio-station.example/";
            title.setText("Website");
        }
        else if (screenname.equals("contact"))
        {
            url = "http://www.radio-station.example/index.php?option=com_contact&view=contact&id=1&Itemid=397";
            title.setText("Contact Us");
        }
         web.loadUrl(url);
    }

    /**
     * Inner (non-static) class so its callbacks can reach the activity's progressBar field.
     */
    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView v, String url){
            progressBar.setVisibility(View.VISIBLE);
            v.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first steps through pages visited in the WebView; only when there is no history
        // does the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack())
        {
            web.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
