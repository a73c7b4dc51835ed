/*
 * Builds a bottom overlay panel of teleprompter settings with two pages: an adjust page for font
 * size, font color and scroll speed, and a page listing taici entries from TaiciDbHelper.
 * createContentView inflates the binding and seeds each control from TpSettingManager. It then
 * hands this instance to separate listener classes, which can reach the panel through its public
 * fields. The taici observer registered while building the content is removed in dismiss, so those
 * two steps must stay paired.
 */
package flc.ast.utils;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtaza.teleprompter.lib.TpSettingManager;
import com.valtaza.teleprompter.lib.databinding.FloatTpSetViewBinding;
import com.valtaza.teleprompter.lib.db.TaiciDbHelper;
import com.valtaza.teleprompter.lib.widget.AutoScrollView;
import com.valtaza.teleprompter.lib.widget.ColorProvider;
import com.valtaza.teleprompter.lib.widget.adapter.ColorAdapter;
import com.valtaza.teleprompter.lib.widget.adapter.SelTaiCiAdapter;

import qhsv.akdf.qwor.R;

import stark.common.basic.floating.BaseFloatView;
import stark.common.basic.utils.DensityUtil;

public class TeleprompterSettingsFloatView extends BaseFloatView {

    /**
     * These are only stored here; they are public so the classes built with this instance can
     * reach them.
     */
    public TextView previewView;
    public AutoScrollView scrollView;

    /**
     * Null until createContentView runs, and ViewModeListener dereferences it, so listeners must
     * not fire before inflation.
     */
    public FloatTpSetViewBinding binding;

    public TeleprompterSettingsFloatView(TextView previewView, AutoScrollView scrollView) {
        this.previewView = previewView;
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    public View createContentView() {
        //需要填充布局
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.float_tp_set_view, null, false);
        binding.closeView.setOnClickListener(v -> {
            dismiss();
        });

        // view mode
        binding.modeGroup.setOnCheckedChangeListener(new ViewModeListener(this));

        // adjust
        int curFontSize = TpSettingManager.getInstance().getFontSize();
        // Seek bar progress is offset by 10, so progress 0..50 covers sizes 10..60; a stored 24
        // gives progress 14, and a stored 5 is clamped to progress 0.
        int base = 10;
        int progress = curFontSize - base;
        if (progress < 0) {
            progress = 0;
        }
        // The text comes from the clamped progress, so a stored 5 displays as 10 rather than 5.
        String curFontSizeStr = "" + (progress + base);
        binding.adjustLayout.fontSizeText.setText(curFontSizeStr);
        binding.adjustLayout.fontSizeSeekBar.setMax(50);
        binding.adjustLayout.fontSizeSeekBar.setProgress(progress);
        binding.adjustLayout.fontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));

        String curFontColor = TpSettingManager.getInstance().getFontColor();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // would abort building the panel.
        binding.adjustLayout.fontColorView.setBackgroundColor(Color.parseColor(curFontColor));
        // color
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.adjustLayout.colorList.setLayoutManager(lm);
        binding.adjustLayout.colorList.addItemDecoration(new ColorItemDecoration(this));
        ColorAdapter colorAdapter = new ColorAdapter();
        colorAdapter.setOnItemClickListener(new ColorItemClickListener(this, colorAdapter));
        colorAdapter.setNewInstance(ColorProvider.getColors());
        binding.adjustLayout.colorList.setAdapter(colorAdapter);

        int maxScrollSpeed = 100;
        int curSpeed = TpSettingManager.getInstance().getScrollSpeed();
        // The speed bar is inverted against the stored value: a stored 30 gives progress 70 and
        // the text "70".
        int scrollSpeed = maxScrollSpeed - curSpeed;
        binding.adjustLayout.speedSeekBar.setMax(maxScrollSpeed);
        binding.adjustLayout.speedText.setText("" + scrollSpeed);
        binding.adjustLayout.speedSeekBar.setProgress(scrollSpeed);
        binding.adjustLayout.speedSeekBar.setOnSeekBarChangeListener(new ScrollSpeedSeekBarListener(this));
        // taici
        LinearLayoutManager taiciLayoutManager = new LinearLayoutManager(mContext);
        binding.taiciLayout.taiciList.setLayoutManager(taiciLayoutManager);
        binding.taiciLayout.taiciList.addItemDecoration(new TaiciItemDecoration(this));
        taiciAdapter = new SelTaiCiAdapter();
        taiciAdapter.setOnItemClickListener(new TaiciItemClickListener(this, taiciAdapter));
        binding.taiciLayout.taiciList.setAdapter(taiciAdapter);
        // observeForever has no lifecycle owner, so this registration stays active until dismiss
        // removes it.
        TaiciDbHelper.getTaiciBeans().observeForever(taiciObserver);
        return binding.getRoot();
    }

    /**
     * Assigned in createContentView rather than here; it is public so other classes given this
     * instance can reach it.
     */
    public SelTaiCiAdapter taiciAdapter;
    /**
     * A single instance per view, so the same reference reaches both observeForever and
     * removeObserver.
     */
    private final TaiciBeansObserver taiciObserver = new TaiciBeansObserver(this);

    @Override
    public void dismiss() {
        super.dismiss();
        // Without this removal the observer would keep receiving taici updates after the panel has
        // closed.
        TaiciDbHelper.getTaiciBeans().removeObserver(taiciObserver);
    }

    @NonNull
    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        //创建显示布局参数对象，动态设置大小等等
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY draws over other apps and needs the draw-over-other-apps
        // permission.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // Not focusable, so the panel takes no keyboard focus; not touch modal, so touches outside
        // it pass to the windows behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = DensityUtil.getWith(mContext);
        // Full width and 45% of the screen height, anchored to the bottom; on a 2000-pixel-tall
        // screen this gives 900 pixels.
        params.height = (int) (DensityUtil.getHeight(mContext) * 0.45f);
        params.gravity = Gravity.BOTTOM;
        params.format = PixelFormat.TRANSPARENT;
        return params;
    }
}
