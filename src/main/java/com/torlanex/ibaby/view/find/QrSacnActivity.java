/*
 * Shows a QR code for the share address passed in the intent, together with the content title and
 * a hint that depends on the media type. initOnCreate reads the three extras, sets up the title
 * bar with a back button, then renders the code through createQrCode and shows a toast when
 * nothing can be drawn. createQrCode is static and uses no activity state, so it can be called on
 * its own.
 */
package com.torlanex.ibaby.view.find;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码观看: 把文章/音视频的分享地址 (intent "url") 生成二维码, 用另一台手机扫码即可打开.
 * intent "title" 为内容标题, "type" 为 1 音频 2 视频.
 */
public class QrSacnActivity extends BaseWhiteStatusActivity {

    /**
     * Requested side length in pixels for the encoded matrix and therefore the bitmap.
     */
    private static final int QR_SIZE = 480;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_qr_scan;
    }

    @Override
    protected void initOnCreate() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // Missing extras come back as null and each use tolerates that: type "2" selects the video
        // tip, and any other value, null included, selects the audio tip.
        String type = getIntent().getStringExtra("type");

        // The title bar is looked up from the window's root view, so the layout set by setLayoutId
        // must already be in place.
        TitleBarBuilderUtils titleBar = new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        titleBar.setTitleText("扫码观看");
        titleBar.setLeftImage(R.mipmap.common_back_previous);
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_qr_title)).setText(title == null ? "" : title);
        ((TextView) findViewById(R.id.tv_qr_tip)).setText("2".equals(type) ? "扫描二维码观看视频" : "扫描二维码收听音频");
        ImageView qrIv = (ImageView) findViewById(R.id.iv_qr_code);
        // A null result covers both an empty url and an encoding failure; both show the same
        // toast.
        Bitmap qr = createQrCode(url);
        if (qr != null) {
            qrIv.setImageBitmap(qr);
        } else {
            showToast("二维码生成失败");
        }
    }

    /**
     * @return 二维码图片, 地址为空或编码失败时为 null
     */
    static Bitmap createQrCode(String content) {
        // Null or empty content returns null before any encoding work.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII characters in the content encode correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Quiet zone of one module around the code, smaller than the encoder's default.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            // Size is read from the matrix rather than QR_SIZE, because the writer returns a
            // larger matrix when the code cannot fit the requested size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: pixel (x, y) lands at y*width + x; set modules are black,
                    // all others white.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
