/*
 * Chat row that decodes the message's local image file at a reduced sample size into an ImageView
 * in the bubble, capped at 120dp on each side.
 */
package com.cyvafen.autopartscustomer.activity.message.row;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.util.DisplayUtil;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

/**
 * 图片消息行，显示本地图片的缩略图
 */
public class EaseChatRowImage extends EaseChatRow {

    private ImageView imageView;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        imageView = new ImageView(context);
        // adjustViewBounds keeps the aspect ratio while the 120dp maximums apply.
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(DisplayUtil.dip2px(context, 120));
        imageView.setMaxHeight(DisplayUtil.dip2px(context, 120));
        bubbleLayout.addView(imageView);
    }

    @Override
    protected void onSetUpView() {
        // Only the local file is read; an image with no local copy decodes to null and the view is
        // left empty.
        String path = ((EMImageMessageBody) message.getBody()).getLocalUrl();
        // 按缩略图大小采样，避免大图占用内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass reads only the size into outWidth and outHeight
        // and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        // 3000x2000 gives 3000/240 = 12, and the decoder may round that down to a power of two.
        // Images under 240px give 0, raised to 1 (full size). A failed size read leaves -1, which
        // also gives 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 240);
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
