/*
 * Title-less dialog with a transparent window background, built from dialog_native_layout, whose
 * main image, body, title and two buttons callers fill through setters. When shown, the main
 * image's height follows its laid-out width: matched to the drawable's aspect ratio when the
 * drawable has an intrinsic size, otherwise 0.6 of the width. Each setter looks its view up by id
 * on every call.
 */
package com.android.jcam.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrotec.selfie.sweetplus.R;

public class NativeDialog extends Dialog {

    public NativeDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_native_layout);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ImageView mainImage = (ImageView) findViewById(R.id.dialog_main_image);
                if (mainImage != null) {
                    int width = mainImage.getWidth();
                    // A width of 0 means no layout yet, and the layout's own height is kept.
                    if (width > 0) {
                        // Default: 60% of the width, e.g. 500 px wide gives 300 px.
                        int height = (int)(width * 0.6f);

                        // adjust for image ratio
                        Drawable drawable = mainImage.getDrawable();
                        if (drawable != null) {
                            int imgWidth = drawable.getIntrinsicWidth();
                            int imgHeight = drawable.getIntrinsicHeight();
                            if (imgWidth > 0 && imgHeight > 0) {
                                // Example: width 600 and a 1200 x 800 drawable give 600 * 800 /
                                // 1200 = 400; integer division truncates.
                                height = width * imgHeight / imgWidth;
                                Log.e("NativeDialog", "new ratio = " + ((float) imgHeight / (float) imgWidth));
                            }
                        }

                        ViewGroup.LayoutParams params = mainImage.getLayoutParams();
                        params.height = height;
                        mainImage.setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * Image and click listener are set together; nothing happens if the layout has no main image
     * view.
     */
    public void setMainImage(int resId, View.OnClickListener onClickListener) {
        ImageView mainImage = (ImageView) findViewById(R.id.dialog_main_image);
        if (mainImage != null) {
            mainImage.setImageResource(resId);
            mainImage.setOnClickListener(onClickListener);
        }
    }

    public View setView(int resId) {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.dialog_body);
        LayoutInflater inflater = getLayoutInflater();
        // Inflating with a parent attaches the new view to the body and returns the body group,
        // not the inflated child.
        return inflater.inflate(resId, viewGroup);
    }

    public View setView(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.dialog_body);
        // Appended at full width and wrapped height; repeated calls stack views in the body.
        viewGroup.addView(view, params);
        return view;
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        // The title and its divider line stay hidden until a title is set.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);

        View line = findViewById(R.id.dialog_title_line);
        line.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the resource text and reuses the CharSequence version.
        setTitle(getContext().getText(resId));
    }

    public void setOnButtonLeftClickListener(View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.dialog_button_left);
        button.setOnClickListener(listener);
    }

    public void setOnButtonRightClickListener(View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.dialog_button_right);
        button.setOnClickListener(listener);
    }

    /**
     * Also sets the button label from a string resource.
     */
    public void setOnButtonLeftClickListener(int btnTextId, View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.dialog_button_left);
        button.setText(btnTextId);
        button.setOnClickListener(listener);
    }

    public void setOnButtonRightClickListener(int btnTextId, View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.dialog_button_right);
        button.setText(btnTextId);
        button.setOnClickListener(listener);
    }
}
