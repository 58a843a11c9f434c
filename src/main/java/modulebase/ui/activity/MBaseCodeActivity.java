/*
 * Shows the string passed in the extra "arg0" as a barcode, together with the same text rendered
 * as an image. The barcode is sized from the screen width. The text is drawn by laying out an
 * off-screen TextView and taking its drawing cache. Both bitmaps go through BitmapUtil.compress
 * before display, and tapping the barcode closes the screen.
 */
package modulebase.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.client.utile.QRCodeUtil;

import modulebase.ui.action.MBaseNotBar;
import modulebase.utils.image.BitmapUtil;
import modulebase.nav.AppConfig;
import modulebase.R;

//二维码条形码

public class MBaseCodeActivity extends MBaseNotBar {

    ImageView codeIv;
    ImageView codeContextTv;

    @Override
    protected void onClick(int v) {
        // Every click closes the screen; only the barcode image has a listener.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_code);
        codeIv = (ImageView) findViewById(R.id.code_iv);
        codeContextTv = (ImageView) findViewById(R.id.code_context_tv);
        codeIv.setOnClickListener(this);

        String code = getStringExtra("arg0");

        // The barcode is the screen width plus 50 px wide and half that high, so a 1080 px screen
        // gives 1130 by 565.
        int mWidth = (int) AppConfig.getInstance().getScreenWidth() + 50;
        Bitmap mBitmap = QRCodeUtil.creatBarcode(this, code, mWidth,mWidth/2, false);
        mBitmap =  BitmapUtil.compress(mBitmap,90);
        codeIv.setImageBitmap(mBitmap);
        // The text is drawn at size 16 in a box 100 dp wide and 30 dp high.
        Bitmap textBitmap =  creatCodeBitmap(code,16,(int)AppConfig.getInstance().dpToPx(100),(int)AppConfig.getInstance().dpToPx(30),this);
        textBitmap = BitmapUtil.compress(textBitmap,90);
        codeContextTv.setImageBitmap(textBitmap);
    }

    protected static Bitmap creatCodeBitmap(String contents, float textSize, int viewWidth, int viewHeight,Context context){
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setText(contents);
        tv.setHeight(viewHeight);
        tv.setGravity(Gravity.CENTER);
        tv.setWidth(viewWidth);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(textSize);
        // UNSPECIFIED lets the view take the width and height set above, and layout then gives it
        // those bounds. Without measure and layout the unattached view is never sized and has
        // nothing to draw into its cache.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        tv.buildDrawingCache();
        return tv.getDrawingCache();
    }
}
