/*
 * Shows a grid of four bundled avatar drawables and keeps one of them selected. On confirm it
 * renders that drawable to a PNG under the app's save path and returns the file path to the caller
 * as the activity result. initView builds one KeyValue for each AVATARS entry. The click listener
 * keeps a single item selected and enables the confirm button. confirm() reads the shared selected
 * field, so it acts only after a tap.
 */
package com.norlevik.hdms.app.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.KeyValue;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.login.adapter.DefaultUserAvatarAdapter;
import com.norlevik.hdms.app.util.BitmapUtil;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of the built-in avatars. The chosen picture is written to a local file
 * and its path is returned as "Intent_ConfirmUserInfoActivity_ImageUrl", ready to upload like a
 * photo from the gallery.
 */
public class DefaultUserAvatarActivity extends BaseActivity {

    public static final String Intent_ConfirmUserInfoActivity_ImageUrl = "Intent_ConfirmUserInfoActivity_ImageUrl";

    /**
     * The order of this array fixes each item's key, because the index becomes the KeyValue key;
     * the second drawable gets key "1".
     */
    private static final int[] AVATARS = {R.drawable.default_user_avatar_1, R.drawable.default_user_avatar_2,
            R.drawable.default_user_avatar_3, R.drawable.default_user_avatar_4};

    private GridView gridView;
    private TextView confirmTextView;
    private DefaultUserAvatarAdapter adapter;
    /**
     * Backing list shared with the adapter; each tap changes the select flags of its items and
     * then pushes the same list back through replaceAll.
     */
    private List<KeyValue> datas = new ArrayList<>();
    /**
     * Null until the first tap, which keeps confirm() a no-op and the confirm button disabled.
     */
    private KeyValue selected;

    @Override
    protected int getLayoutResource() {
        return R.layout.default_user_avatar_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("默认头像");
        // initView reads gridView and confirmTextView, so it relies on bindView having set them
        // already.
        initView();
    }

    @Override
    protected void bindView() {
        gridView = (GridView) findViewById(R.id.default_user_avatar_gridview);
        confirmTextView = (TextView) findViewById(R.id.default_user_avatar_confirm_textview);
    }

    @Override
    protected void initView() {
        for (int i = 0; i < AVATARS.length; i++) {
            KeyValue item = new KeyValue();
            item.setKey(String.valueOf(i));
            item.setDrawableId(AVATARS[i]);
            datas.add(item);
        }
        adapter = new DefaultUserAvatarAdapter(this, R.layout.default_user_avatar_item_layout, datas);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one avatar is selected at a time.
                for (KeyValue item : datas) {
                    item.setSelect(false);
                }
                // position indexes datas directly, because the adapter was built from this same
                // list in the same order.
                selected = datas.get(position);
                selected.setSelect(true);
                adapter.replaceAll(datas);
                ViewUtil.setInputButtonState(confirmTextView, true);
            }
        });
        // Starts disabled; only a tap on an avatar turns it on.
        ViewUtil.setInputButtonState(confirmTextView, false);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        super.initView();
    }

    private void confirm() {
        if (selected == null) {
            return;
        }
        // The drawable is turned into a bitmap so it can be compressed to a file, since the result
        // is a file path and not a resource id.
        Bitmap bitmap = BitmapUtil.convertDrawableToBitmap(getResources().getDrawable(selected.getDrawableId()));
        // The millisecond timestamp gives each confirmation its own file name,
        // default_avatar_<millis>.png, so an earlier pick is not overwritten.
        File out = new File(FileUtil.getSavePath().getAbsolutePath() + "/cache/image/default_avatar_" + System.currentTimeMillis() + ".png");
        // Called before the stream is opened so the cache/image folders exist; FileOutputStream
        // does not create parent directories.
        FileUtil.makeDirs(out.getPath());
        try {
            FileOutputStream fos = new FileOutputStream(out);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any write failure the activity stays open with no result set, so the user can
            // pick again.
            ToastUtil.showShortToast("选择图片失败");
            return;
        }
        Intent intent = new Intent();
        // The path travels under the public key constant so the caller can read it from the result
        // intent.
        intent.putExtra(Intent_ConfirmUserInfoActivity_ImageUrl, out.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
