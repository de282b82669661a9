/*
 * Connects a WebView page to rewarded video ads. The page calls the annotated methods to close the
 * activity or to request an ad, and each ad lifecycle event is turned into a JSON object and
 * passed back to a JavaScript function in the same page. loadReward either shows a ready ad, waits
 * for a load already in progress, or starts a new load. The isOnLoadReward flag lets onLoad show
 * the ad once it arrives. A loading dialog covers the wait from the request until the ad shows or
 * fails.
 */
package cj.mobile.content;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ad.mobile.CJRewardVideo;
import cj.mobile.dialog.LoadingDialog;
import cj.mobile.listener.CJRewardListener;

import org.json.JSONException;
import org.json.JSONObject;

public class JSListener {

    /**
     * Shown when an ad is requested and dismissed only in onError and onShow, so it covers the
     * wait until the ad appears or fails.
     */
    public LoadingDialog dialog;
    public WebView webView;
    public CJRewardVideo cwRewardVideo;
    /**
     * Set when an ad is requested but not yet loaded; onLoad checks it, clears it and shows the
     * ad, so a load that finishes after a request is shown once.
     */
    public boolean isOnLoadReward = false;
    /**
     * Ad placement passed to loadAd when no ad is ready or loading.
     */
    public String rewardId = null;

    public Activity activity;
    public JSListener(Activity activity, WebView mWebView,String rewardId)
    {
        this.cwRewardVideo  =  CJRewardVideo.getInstance();
        this.activity = activity;
        this.dialog = new LoadingDialog(activity);
        this.webView = mWebView;
        this.rewardId = rewardId;
    }

    /**
     * Called from page script; JavaScript bridge methods do not run on the UI thread, so finishing
     * the activity is posted to it.
     */
    @JavascriptInterface
    public void backInGame()
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
    /**
     * The page's number is kept by the listener and sent back as index in the onReward event, so
     * the page can tell which request earned the reward.
     */
    @JavascriptInterface
    public void loadRewardAdInGame(final  int index)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadReward(index);
            }
        });
    }
    private void loadReward(final Object index)
    {
        dialog.show();
        // Each request registers a new listener that captures its own index; every event is
        // reported to the page through callBackAd with adType rewardVideo.
        cwRewardVideo.setListener( new CJRewardListener() {
                      @Override
                      public void onError(String code, String e) {
                          dialog.dismiss();
                          JSONObject params= new JSONObject();
                          try {
                              params.put("eventType","onError");
                              params.put("adType","rewardVideo");
                              params.put("code",code);
                              params.put("msg",e);
                              callBackAd(activity,params);
                          } catch (JSONException ex) {
                              ex.printStackTrace();
                          }
                      }
                      @Override
                      public void onLoad() {
                          JSONObject params= new JSONObject();
                          try {
                              params.put("eventType","onLoad");
                              params.put("adType","rewardVideo");
                              callBackAd(activity,params);
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                          // Shows only when a request was waiting for this load; clearing the flag
                          // first keeps a later onLoad from showing the ad again.
                          if(isOnLoadReward)
                          {
                              isOnLoadReward = false;
                              cwRewardVideo.showAd(activity);
                          }
                      }
                      @Override
                      public void onClose() {
                          JSONObject params= new JSONObject();
                          try {
                              params.put("eventType","onClose");
                              params.put("adType","rewardVideo");
                              callBackAd(activity,params);
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }

                      }

                      @Override
                      public void onVideoStart() {
                          JSONObject params= new JSONObject();
                          try {
                              params.put("eventType","onVideoStart");
                              params.put("adType","rewardVideo");
                              callBackAd(activity,params);
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                      }

                      @Override
                      public void onVideoEnd() {
                          JSONObject params= new JSONObject();
                          try {
                              params.put("eventType","onVideoEnd");
                              params.put("adType","rewardVideo");
                              callBackAd(activity,params);
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                      }

                      @Override
                      public void onClick() {
                          JSONObject params= new JSONObject();
                          try {
                              params.put("eventType","onClick");
                              params.put("adType","rewardVideo");
                              callBackAd(activity,params);
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                      }

                      @Override
                      public void onReward(String requestId) {
                          JSONObject params= new JSONObject();
                          try {
                              params.put("eventType","onReward");
                              params.put("adType","rewardVideo");
                              params.put("requestId",requestId);
                              params.put("index",index);
                              callBackAd(activity,params);
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                          // After the page is told, the reward is also forwarded to the app-wide
                          // listener in ContentCommon when one is set.
                          CJRewardListener listener = ContentCommon.rewardListener;
                          if(listener != null){
                              listener.onReward(requestId);
                          }
                      }

                      @Override
                      public void onShow() {
                          dialog.dismiss();
                          JSONObject params= new JSONObject();
                          try {
                              params.put("eventType","onShow");
                              params.put("adType","rewardVideo");
                              callBackAd(activity,params);
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                      }
                  } 
            );
        // Example: on the first request nothing is valid or loading, so the flag is set and loadAd
        // starts; the later onLoad sees the flag, clears it and calls showAd. A second request
        // while that load runs only sets the flag.
        if(cwRewardVideo.isValid()){
            cwRewardVideo.showAd(activity);
        }else if(cwRewardVideo.isLoading()) isOnLoadReward = true;
        else {
            isOnLoadReward = true;
            cwRewardVideo.setMainActivity(activity);
            cwRewardVideo.loadAd(rewardId);
        }
    }


    /**
     * Sends one event to the page by running JavaScript; JSONObject text is a valid object
     * literal, so an onLoad event becomes
     * javascript:loadAdResultCallbackInGame({"eventType":"onLoad","adType":"rewardVideo"}).
     * WebView calls must run on the UI thread, so the call is posted there, and the activity
     * argument is used only for that post.
     */
    public void callBackAd(final Activity activity,final JSONObject object)
    {
        activity.runOnUiThread(new Runnable() {
            public void run()
            {
                webView.loadUrl("javascript:loadAdResultCallbackInGame(" + object +")");
            }
        });
    }
}
