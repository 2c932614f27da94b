/*
 * Shows the opening screen, logs the app's signing hash, and after two seconds opens HomeActivity
 * and finishes. threadStart moves to a background thread only to post a delayed message to
 * handler, whose handleMessage starts HomeActivity. onStop removes any pending message, so leaving
 * the screen early cancels the move, and coming back starts a new two-second wait.
 */
package com.valnerel.hotfm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HotFM extends Activity {

    Context context;

    @Override
    protected void onCreate(Bundle arg0) {

        super.onCreate(arg0);
        setContentView(R.layout.opening);

        context=this;
        printHashKey(context);
    }

    /**
     * Runs on every onStart, so returning to this screen schedules the hop again; onStop drops a
     * pending one.
     */
    public void onStart() {

        super.onStart();
        threadStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate under the tag "my_key". Base64.DEFAULT
     * appends a newline.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" yields SHA-1, a 20-byte digest, which Base64 turns into 28 characters.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("my_key", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("my_key_ex", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("my_key_ex", "printHashKey()", e);
        }
    }

    /**
     * Built during construction on the main thread with no looper given, so it binds to the main
     * looper and handleMessage runs there.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message message){
            nextActivity();
        }
        private void nextActivity(){
            Intent intent= new Intent(context,HomeActivity.class);
            context.startActivity(intent);
            // Finishing removes the opening screen, so Back from HomeActivity does not return to
            // it.
            finish();
        }
    };

    private void threadStart(){
        Runnable runnable=new Runnable(){
            @Override
            public void run(){
                // Posted from the worker thread but delivered on the main looper 2000 ms later.
                handler.sendMessageDelayed(handler.obtainMessage(),2000);
            }
        };
        new Thread(runnable).start();
    }
}
