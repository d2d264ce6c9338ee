/*
 * Builds a non-cancelable, full-screen dialog from a fixed layout with a message, an optional
 * title, an optional image and one or two buttons. Callers configure the nested Builder, call
 * create(), then call show() on the result, which stretches the window to fill the screen after
 * the base show. The Builder keeps the last dialog it created so that its default click listeners
 * and closeDialog() can dismiss it. The layout choices are plain int codes taken from the
 * constants on the outer class.
 */
package com.qf.rwxchina.xiaochefudriver.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qf.rwxchina.xiaochefudriver.R;

public class ToastDialogV2 extends Dialog {
    /**
     * 按钮个数 一个  或者每一个
     */
    public static final int TOAST_SINGLE_BTN = 0X111;
    /**
     * Pairs with TOAST_SINGLE_BTN for setBtnStatus; any other value leaves the secondary button's
     * visibility and listener as the layout defines them.
     */
    public static final int TOAST_MULTIPLE_BTN = 0X112;
    /**
     * 是否含有标题
     */
    public static final int TOAST_CONTAIN_TITLE = 0X113;
    /**
     * 是否含有图片
     */
    public static final int TOAST_CONTAIN_IMG = 0X114;

    /**
     * Default for setContainsTitle; only TOAST_CONTAIN_TITLE shows tv_title with the title text,
     * and any other value leaves the layout's default visibility.
     */
    public static final int TOAST_NOT_CONTAIN_TITLE = 0X115;

    /**
     * Default for setContainsImg; these image flags only switch the visibility of iv_img.
     */
    public static final int TOAST_NOT_CONTAIN_IMG = 0X116;


    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private Spanned message_sp;
        /**
         * With these defaults, a builder with no flags set yields one button, no title and no
         * image.
         */
        private int btnStatus = TOAST_SINGLE_BTN;
        private int containsTitle = TOAST_NOT_CONTAIN_TITLE;
        private int containsImg = TOAST_NOT_CONTAIN_IMG;
        private String title;
        private String message;
        private String imageUrl;
        private String mainBtnText;
        private String secondaryBtnText;
        private View.OnClickListener mainClickListener;
        private View.OnClickListener secondaryClickListener;
        /**
         * Set by create() and read by closeDialog() and the default listeners; each create()
         * overwrites it, so only the most recently created dialog can be closed through this
         * builder.
         */
        private ToastDialogV2 dialogV2;

        private TextView tv_title;
        private TextView tv_content;
        private Button btn_main;
        private Button btn_secondary;
        private ImageView iv_img;

        /**
         * Second content line, filled from message1, which is set through a setter that does not
         * return the builder.
         */
        private TextView tv_content1;

        /**
         * setContext must be called first; with a null context the getSystemService call throws a
         * NullPointerException.
         */
        public ToastDialogV2 create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ToastDialogV2 dialog = new ToastDialogV2(context, R.style.Dialog);
            // Inflated without a parent view; the dialog takes ownership of it through
            // setContentView further down.
            View layout = inflater.inflate(R.layout.toast_dialog_v2, null);


            tv_title = (TextView) layout.findViewById(R.id.tv_title);
            tv_content = (TextView) layout.findViewById(R.id.tv_content);
            tv_content1 = (TextView) layout.findViewById(R.id.tv_content1);
            iv_img = (ImageView) layout.findViewById(R.id.iv_img);
            btn_main = (Button) layout.findViewById(R.id.btn_main);
            btn_secondary = (Button) layout.findViewById(R.id.btn_secondary);
            // A null or empty label keeps the button text from the layout.
            if (!TextUtils.isEmpty(mainBtnText)) {
                btn_main.setText(mainBtnText);
            }

            if (!TextUtils.isEmpty(secondaryBtnText)) {
                btn_secondary.setText(secondaryBtnText);
            }

            // With no custom listener, the main button only dismisses the dialog. A custom
            // listener replaces that behaviour, so it must call closeDialog itself if the dialog
            // should close.
            btn_main.setOnClickListener(mainClickListener == null ? new MainClickListener() : mainClickListener);
            // The plain message wins over the styled one: with message "Hi" and message_sp also
            // set, only "Hi" appears. With an empty message, message_sp is shown instead, or
            // nothing if it is also null.
            if (!TextUtils.isEmpty(message)) {
                tv_content.setText(message);
            } else {
                tv_content.setText(message_sp);
            }

            // Falls back to the same message_sp, so when message1 is unset the styled text appears
            // in both content lines.
            if (!TextUtils.isEmpty(message1)) {
                tv_content1.setText(message1);
            } else {
                tv_content1.setText(message_sp);
            }

            // The secondary listener is attached only in the two-button case.
            if (btnStatus == TOAST_SINGLE_BTN) {
                btn_secondary.setVisibility(View.GONE);
            } else if (btnStatus == TOAST_MULTIPLE_BTN) {
                btn_secondary.setVisibility(View.VISIBLE);
                btn_secondary.setOnClickListener(secondaryClickListener == null ? new SecondaryClickListener() : secondaryClickListener);
            }
            if (containsTitle == TOAST_CONTAIN_TITLE) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else if (containsTitle == TOAST_NOT_CONTAIN_TITLE) {
                tv_title.setVisibility(View.GONE);
            }

            if (containsImg == TOAST_CONTAIN_IMG) {
                iv_img.setVisibility(View.VISIBLE);
            } else if (containsImg == TOAST_NOT_CONTAIN_IMG) {
                iv_img.setVisibility(View.GONE);
            }
            // All views are configured before setContentView, and the dialog is recorded for
            // closeDialog only after that.
            dialog.setContentView(layout);
            dialogV2 = dialog;
            return dialog;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage_sp(Spanned message_sp) {
            this.message_sp = message_sp;
            return this;
        }

        public Builder setBtnStatus(int btnStatus) {
            this.btnStatus = btnStatus;
            return this;
        }

        public Builder setContainsTitle(int containsTitle) {
            this.containsTitle = containsTitle;
            return this;
        }

        public Builder setContainsImg(int containsImg) {
            this.containsImg = containsImg;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * setMessage1 returns void, so it has to be called separately rather than chained with the
         * other setters.
         */
        public String getMessage1() {
            return message1;
        }

        public void setMessage1(String message1) {
            this.message1 = message1;
        }

        private String message1;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setMainBtnText(String mainBtnText) {
            this.mainBtnText = mainBtnText;
            return this;
        }

        public Builder setSecondaryBtnText(String secondaryBtnText) {
            this.secondaryBtnText = secondaryBtnText;
            return this;
        }

        public Builder setMainClickListener(View.OnClickListener mainClickListener) {
            this.mainClickListener = mainClickListener;
            return this;
        }

        public Builder setSecondaryClickListener(View.OnClickListener secondaryClickListener) {
            this.secondaryClickListener = secondaryClickListener;
            return this;
        }

        /**
         * Does nothing if create() has not run yet.
         */
        public void closeDialog() {
            if (dialogV2 != null) {
                dialogV2.dismiss();
            }
        }



        /**
         * Default action for the secondary button: dismiss the most recently created dialog.
         */
        class SecondaryClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (dialogV2 != null) {
                    dialogV2.dismiss();
                }
            }
        }


        class MainClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if(dialogV2!=null){
                    dialogV2.dismiss();
                }
            }
        }
    }

    public ToastDialogV2(Context context, int theme) {
        super(context, theme);
        // Pressing the back key or tapping outside the dialog does not close it; only the button
        // listeners or closeDialog can.
        this.setCancelable(false);

    }

    @Override
    public void show() {
        // The window attributes are changed after super.show() so that they apply to the shown
        // window. The decor view padding is cleared so the layout reaches the screen edges.
        super.show();

        WindowManager.LayoutParams params=getWindow().getAttributes();
        params.gravity=Gravity.CENTER;
        params.width=WindowManager.LayoutParams.MATCH_PARENT;//dialog全屏显示
        params.height=WindowManager.LayoutParams.MATCH_PARENT;//dialog全屏显示
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
