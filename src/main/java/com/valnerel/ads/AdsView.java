/*
 * Shows a rotating ad banner in an image view. The constructor installs a click handler and calls
 * startAds, which either fetches the ad list on a background task or restarts the timer if the
 * list is already loaded. The task saves the raw JSON to default preferences, keeps its "data"
 * array in arrayList, then starts the timer. Each tick advances curIndex and loads that ad's image
 * with Picasso; a click opens the current ad's "link_ad" URL, and stopAds cancels the rotation.
 */
package com.valnerel.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdsView extends AppCompatImageView {
    private Context mycontext;
    private int curIndex= -1;
    public AdsView(final Context mycontext, AttributeSet attrs) {
        super(mycontext, attrs);
        this.mycontext=mycontext;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // curIndex stays -1 until the first tick, so clicks before any ad is shown do
                // nothing.
                if(curIndex!=-1 && arrayList!=null) {
                    if(arrayList.length()> curIndex){
                        try {
                            String url = arrayList.getJSONObject(curIndex).getString("link_ad");
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mycontext.startActivity(i);
                        }catch (Exception ex){

                        }
                    }
                }
            }
        });
        startAds();
    }
    private JSONArray arrayList;
    /**
     * A second call after loading skips the network and only restarts the rotation.
     */
    public void startAds(){
        try{
            if(arrayList==null) {
                new LoadDataAsyncTask().execute();
            }else {
                startTimer();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    private CountDownTimer timer;
    // Shows the next ad image every 6 seconds, wrapping around at the end of the list
    void startTimer(){
        // Cancelling the old timer first keeps repeated startAds calls from running two rotations
        // at once.
        if(timer!=null){
            timer.cancel();
        }
        // A Long.MAX_VALUE duration means the countdown practically never finishes; the first tick
        // fires right after start, so an ad appears at once. With three ads, curIndex runs 0, 1,
        // 2, 0.
        timer=new CountDownTimer(Long.MAX_VALUE,6000){

            @Override
            public void onTick(long millisUntilFinished) {
                try{
                    // If arrayList is still null because the fetch failed, this tick's exception
                    // is swallowed and the image stays unchanged.
                    curIndex++;
                    if(curIndex>=arrayList.length()){
                        curIndex=0;
                    }
                    String url="http://ads.example/"+arrayList.getJSONObject(curIndex).getString("img_ad");
                    Picasso.with(mycontext).load(url).into(AdsView.this);
                }catch (Exception ex){

                }
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    public void stopAds(){
        if(timer!=null){
            timer.cancel();
        }
    }


    public class LoadDataAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                String json_data = getStringJson("http://ads.example/code/apis.php?api=getAds", null);
                if (json_data!= null) {
                    JSONObject jsonObject = new JSONObject(json_data);
                    // The full response is stored under "ads_list" before "data" is read, so it is
                    // saved even if that key is missing.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mycontext).edit();
                    editor.putString("ads_list",json_data);
                    editor.commit();
                    arrayList=jsonObject.getJSONArray("data");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, including when the fetch failed.
            startTimer();
        }
    }

    private static String getStringJson(String url, ArrayList<BasicNameValuePair> arrayList) throws IllegalStateException, IOException {
        HttpService service = new HttpService();
        return service.getDataAsString(url, arrayList);
    }
}
