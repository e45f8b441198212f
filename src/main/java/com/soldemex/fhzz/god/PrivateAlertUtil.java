/*
 * Shows a privacy consent dialog and stores the answer in SharedPreferences named after the app's
 * label. getInstance(activity) returns the shared instance and also stores that activity in a
 * static field, which the dialog and preference methods use, so it must be called first. After it,
 * callers set callBack, check isFirstEnterApp, and call startDialog. The agree button stores true
 * and reports true. The cancel button reports false and stores nothing. Two title links in the
 * text open pages in a WebView overlay inside the dialog.
 */
package com.soldemex.fhzz.god;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qwgame.fhzz.vivo.R;

public class PrivateAlertUtil {
    private static PrivateAlertUtil instance = null;

    /**
     * app界面对象
     */
    private static Activity mActivity = null;
    /**
     * When null, agreeing still saves the flag, and both buttons still close the dialog.
     */
    public IPrivateAlertCallBack callBack = null;
    AlertDialog dialog = null;

    /**
     * 保存值到SharePreference的key
     */
    private static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";

    /** 获取实例*/
    public static synchronized PrivateAlertUtil getInstance(Activity context) {
        // The Activity passed last is kept, so a recreated Activity replaces the destroyed one.
        if (instance == null)
            instance = new PrivateAlertUtil();
        mActivity = context;
        return instance;
    }

    public void startDialog() {
        dialog = new AlertDialog.Builder(mActivity).create();
        // show() comes before the window's setContentView because the dialog installs its own
        // layout when first shown, which would replace one set earlier.
        dialog.show();
        // Back and outside taps cannot dismiss it, so the two buttons are the only ways out.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.private_dialog);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);


            TextView tv_1 = window.findViewById(R.id.tv_1);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);

            RelativeLayout webview_rl = window.findViewById(R.id.webview_rl);
            WebView webview = window.findViewById(org.dalvaria.IF.R.id.webview);
            ImageView web_close = window.findViewById(R.id.web_close);
            web_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hiding the overlay keeps the WebView and its page; only form data is
                    // cleared.
                    webview.clearFormData();
                    webview_rl.setVisibility(View.GONE);
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startFinish();
                }
            });

            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    enterApp();
                }
            });

            String welcome1 = "感谢您选择本游戏，我们非常重视您的个人信息和隐私保护。为了更好的保障您的个人权益，请在享受我们的服务前，仔细阅读《游戏服务协议》含儿童游戏服务协议，《用户隐私保护政策》含儿童隐私保护政策的各项条款，如您已详细阅读并同意全部条款后请点击“同意”开始使用我们的服务。\n" +
                    "\n《游戏服务协议》和《用户隐私保护政策》\n\n" + "储存权限：实现账号，图片的缓存和使用，图片保存与分享\n" + "设备信息：正常识别手机设备，方便找回丢失的账号密码，保证账号使用安全\n" +
                    "软件安装列表：为了您打开App时能够快捷登录，我们可能会收集软件安装列表，来判断您是否安装了渠道快捷登录服务\n" + "传感器权限：获取传感器信息实现控制语音播放及部分页面的显示效果，提供更好的游戏体验";

            tv_1.setText(welcome1);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(welcome1);
            // For "\n《" at index n, the span [n+1, n+9) covers the 8 characters of 《游戏服务协议》 on the
            // title line. If indexOf returns -1, the span starts at 0.
            int serviceIndex = welcome1.indexOf("\n《");
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    webview_rl.setVisibility(View.VISIBLE);
                    webview.loadUrl("https://privacy.example/index.php/Web/new/read?newsid=38");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);  //去掉下划线
                }
            }, serviceIndex + 1, serviceIndex + 9, 0);

            // The only 和《 is on the title line, so for index p the span [p+1, p+11) covers the 10
            // characters of 《用户隐私保护政策》. Changing either title's length needs new offsets.
            int policyIndex = welcome1.lastIndexOf("和《");
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    webview_rl.setVisibility(View.VISIBLE);
                    webview.loadUrl("https://privacy.example/index.php/Web/new/read?newsid=39");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);  //去掉下划线
                }
            }, policyIndex + 1, policyIndex + 11, 0);

            // LinkMovementMethod makes the ClickableSpans respond to taps.
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_1.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    private void enterApp() {
        // The dialog closes, then commit() writes synchronously before the callback runs, so the
        // callback already sees isFirstEnterApp() return false.
        dialog.cancel();
        //保存当前已经进入App的值
        SharedPreferences shared = mActivity.getSharedPreferences(getAppName(mActivity),
                mActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(SP_IS_FIRST_ENTER_APP, true);
        editor.commit();
        if (callBack != null)
            callBack.userClickPrivateAlert(true);
    }

    /**
     * 用户不同意：通知回调并关闭弹窗
     */
    private void startFinish() {
        // The callback runs while the dialog is still showing, and nothing is stored, so
        // isFirstEnterApp() keeps returning true.
        if (callBack != null)
            callBack.userClickPrivateAlert(false);
        dialog.cancel();
    }

    public boolean isFirstEnterApp() {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences(getAppName(mActivity),
                mActivity.MODE_PRIVATE);
        // A missing key reads as false, so a fresh install returns true; only enterApp stores
        // true.
        boolean agreed = sharedPreferences.getBoolean(SP_IS_FIRST_ENTER_APP, false);
        return !agreed;
    }

    public void saveFirstEnterApp() {
        SharedPreferences shared = mActivity.getSharedPreferences(getAppName(mActivity),
                mActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // Stores false, which reads the same as no agreement, so isFirstEnterApp() returns true
        // afterwards.
        editor.putBoolean(SP_IS_FIRST_ENTER_APP, false);
        editor.commit();
    }

    /** 获取app的名字 */
    public static synchronized String getAppName(Context context) {
        // Returns null if the lookup fails, and the error is only printed. A label with no
        // resource id (labelRes 0) fails getString. The preference file name comes from this
        // label, so a new label means a new file without the stored agreement.
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
}
