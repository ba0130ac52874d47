/*
 * Shared base for SDK plugins. It forwards init, update checks, active reports and lifecycle
 * events to the FreeSky SDK singleton and turns update results into calls on the host's callback.
 * It also supplies helpers for a non-cancelable progress dialog, a lazily loaded SdkContext and an
 * in-app forum web dialog. Subclasses such as SdkProxyEntry add the remaining plugin methods and
 * may override these. The forum dialog is kept only through a weak reference, so it can be reused
 * while alive without this object keeping it from being collected.
 */
package com.mellario.sdkproxy.entry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.freesky.BasicAppUpdateInfo;
import com.mellario.freesky.FreeSkySdk;
import com.mellario.freesky.IFreeSkyAppUpdate;
import com.mellario.sdkproxy.ui.UiTool;

import java.lang.ref.WeakReference;

public abstract class SdkProxyEntryBase implements SdkProxyPlugin{

    private Activity _hostContext;
    private SdkContext _context;
    protected ProgressDialog waitingDialog;
	/**
	 * Weak reference to the last dialog built by openUrl, so a dialog whose activity is gone can
	 * still be collected.
	 */
	private WeakReference<Dialog> webDialogReference;

    protected void showWaitingDialog(Context activity, String msg){
        // Any dialog already shown is dismissed first, so at most one waiting dialog is held. The
        // new one can't be cancelled by the user and stays until dismissWaitingDialog runs.
        dismissWaitingDialog();
        waitingDialog = new ProgressDialog(activity);
        waitingDialog.setCancelable(false);
        waitingDialog.setMessage(msg);
        waitingDialog.show();
    }

    protected void dismissWaitingDialog(){
        if(waitingDialog != null && waitingDialog.isShowing()){
            waitingDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a repeated call does
        // nothing.
        waitingDialog = null;
    }
    
    protected SdkContext getContext(Activity context){
        try {
            // The context is loaded from manifest meta-data on the first call and cached. If the
            // package lookup fails, the error is printed, null is returned, and the next call
            // tries again.
            if(_context == null)
                _context = SdkContext.create(context);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return _context;
    }

    @Override
    public void init(Activity context){
        FreeSkySdk.getInstance().init(context);
        _hostContext = context;
    }

    @Override
    public void init(Activity context, Object listener) {
        init(context);
        // A null listener skips the callback. Otherwise success is reported as soon as init
        // returns, without waiting for any SDK result.
        if(listener != null){
            InitListener cb = new InitListener(listener);
            cb.onInitSuccess();
        }
    }

    @Override
    public void checkUpdate(Activity context){
        FreeSkySdk.getInstance().doCheckUpdate();
    }

    @Override
    public void checkUpdate(Activity context, Object listener) {
        // The wrapper is built before the check starts and is captured by the anonymous update
        // handler below.
        final CheckUpdateListener cb = new CheckUpdateListener(listener);
        FreeSkySdk.getInstance().doCheckUpdate(new IFreeSkyAppUpdate() {
            public void onAppUpdate(BasicAppUpdateInfo appUpdateInfo) {
                // results 1, -1 and 2 mean no update is available
                if(appUpdateInfo.result == 1
                        || appUpdateInfo.result == -1
                        || appUpdateInfo.result == 2){
                    // All three of these codes become failure 401 with the text "no update". Any
                    // other result goes to the success callback.
                    cb.onCheckUpdateFailure(401, "no update");
                }else{
                    // Passes the force flag, download URL, size and version code, with the size
                    // sent as text, e.g. 2048 becomes "2048".
                    cb.onCheckUpdateSuccess(appUpdateInfo.isForceUpdate,
                            appUpdateInfo.appUrl, 
                            String.valueOf(appUpdateInfo.appSize),
                            appUpdateInfo.appVerCode);
                }
            }
        });
    }

    @Override
    public void activeReport(Activity context){
        FreeSkySdk.getInstance().doActiveReport();
    }

    @Override
    public void onCreate(Activity context) {
        FreeSkySdk.getInstance().onCreate(context);
    }

    @Override
    public void onResume(Activity context) {
        FreeSkySdk.getInstance().onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        FreeSkySdk.getInstance().onPause(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        FreeSkySdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        FreeSkySdk.getInstance().onDestroy();
    }
    
    /**
     * Reuses the last forum dialog while the weak reference still holds it and it belongs to this
     * activity, swapping only the dismiss callback and URL. Otherwise a new dialog is built.
     */
    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void openUrl(Activity activity, final EnterGameForumListener cb, String url){
    	if(webDialogReference != null && webDialogReference.get() != null
    			&& webDialogReference.get().getOwnerActivity() == activity){
			Dialog webDialog = webDialogReference.get();
			// The dismiss listener is replaced so that this call's cb is notified instead of the
			// one from the call that built the dialog.
			webDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					cb.OnExitGameForumSuccess();
				}
			});
			// 1025 is the id given to the WebView when the dialog is built below, and this lookup
			// depends on both places using the same id.
			WebView wv = webDialog.findViewById(1025);
			wv.loadUrl(url);
			webDialog.show();
			return;
		}
    	
		int sbHeight = activity.getWindow().getDecorView().getTop();
		final Dialog forumFrame = new Dialog(activity, sbHeight > 0
				? android.R.style.Theme_Translucent_NoTitleBar
				: android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The owner activity is what the reuse check above compares with the caller's activity.
		forumFrame.setOwnerActivity(activity);
        forumFrame.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				cb.OnExitGameForumSuccess();
			}
		});
        
        // Layout: an outer layout with a 13dp margin around a vertical background panel. The panel
        // holds a 45dp header row (close button on the right, title centred), a divider image and
        // the WebView.
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout bgLayout = new LinearLayout(activity);
        bgLayout.setBackgroundDrawable(UiTool.getDrawable(activity, "bg"));
        bgLayout.setOrientation(LinearLayout.VERTICAL);
        
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int margin = UiTool.dip2px(activity, 13);
        lp.setMargins(margin, margin, margin, margin);
        layout.addView(bgLayout, lp);
        
        RelativeLayout rl = new RelativeLayout(activity);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, UiTool.dip2px(activity, 45));
        
        ImageView closeButton = new ImageView(activity);
        closeButton.setImageBitmap(UiTool.getBitmap("btn"));
        closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismissing fires the dialog's dismiss listener, so closing with this button also
				// notifies cb.
				forumFrame.dismiss();
			}
		});
        
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.setMargins(0, margin, margin, 0);
        rl.addView(closeButton, rlp);
        
        TextView title = new TextView(activity);
        title.setText("论坛");
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.setMargins(0, margin, margin, 0);
        rl.addView(title, rlp);
        
        bgLayout.addView(rl, lp);
        
        ImageView divider = new ImageView(activity);
        divider.setImageBitmap(UiTool.getBitmap("cut"));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bgLayout.addView(divider, lp);
        
        final WebView wv = new WebView(activity);
        // The reuse path at the top of this method finds the WebView by this id.
        wv.setId(1025);
        wv.setBackgroundColor(0xffe9e4df);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The WebView gets an 11dp margin on the sides and bottom and none on top, so it sits
        // directly under the divider.
        margin = UiTool.dip2px(activity, 11);
        lp.setMargins(margin, 0, margin, margin);
        
        bgLayout.addView(wv, lp);
        
        
        forumFrame.setContentView(layout);
        
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        // Cached pages are served whenever present, even if expired, and the network is used only
        // when nothing is cached. The app cache is capped at 1024*1024*10 bytes, i.e. 10 MB.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheMaxSize(1024*1024*10);
        
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        
        // Links followed inside the page load in this same WebView, because the client loads them
        // itself and returns true.
        wv.setWebViewClient(new WebViewClient() {
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		view.loadUrl(url);
                return true;
        	}
		});
        
        wv.loadUrl(url);
        
        forumFrame.show();
        
        // The reference is saved after show, so a later openUrl on the same activity reuses this
        // dialog as long as it has not been collected.
        webDialogReference = new WeakReference<Dialog>(forumFrame);
		
    }
}
