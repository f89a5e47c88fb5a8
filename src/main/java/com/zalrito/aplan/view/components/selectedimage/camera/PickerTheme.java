/*
 * Holds the picker UI's colors as ARGB ints and drawable resource ids in public fields that
 * callers read directly. The no-arg constructor keeps the field initializer values. The Intent
 * constructor first calls resetDefaults, then lets each matching int extra override one field,
 * keeping the current value when the extra is absent. resetDefaults sets folderDividerColor to
 * 0xFFE0E0E0 rather than the initializer's 0x31B99FFF, so the two constructors start from
 * different divider colors.
 */
package com.zalrito.aplan.view.components.selectedimage.camera;

import android.content.Intent;

import com.zalrito.aplan.R;

public final class PickerTheme {
    //三种主色调
    public int headerBarBgColor = 0xFF1BCDCD;
    public int headerBarTextColor = 0xFFFFFFFF;
    public int headerBarFinishRes = R.drawable.botton_finish_color;
    public int contentBgColor = 0xFFFFFFFF;

    //grid格式
    public int gridItemDefaultRes = 0x99046CD6;
    /**
     * Assigned a drawable resource id, while gridItemDefaultRes above holds an ARGB literal.
     */
    public int gridItemSelectColor = R.drawable.default_board_img;
    public int gridSelectRes = R.drawable.magnifier;

    //preview
    public int previewSelectRes = R.drawable.yeschoose;
    public int previewUnselectRes = R.drawable.nochoose;
    public int previewMaskColor = 0xC8FFFFFF;

    //selectpic
    public int selectPicBottomTextIconRes = R.drawable.folder_arrow;
    public int selectPicBottomTextColor = 0xFF848484;
    public int selectPicBottomText2Color = 0xFF00B4FD;
    public int cameraIconRes = R.drawable.selector_share_camera;


    //切换图片folder
    public int folderTextColor = 0xFF000000;
    public int folderSelectTextColor = 0xFF00B4FD;
    public int folderSubtextColor = 0xFF000000;
    public int folderDividerColor = 0x31B99FFF;


    //bannerbar
    public int footerBarBgColor = 0xFFFFFFFF;
    public int footerBarDividerColor = 0xFF00B4FD;

    public int previewBottomTextColor = 0xFFBFBFBF;

    public PickerTheme(){
    }

    /**
     * Restores every field, including nightModeAlpha to 0, so calling it on an existing instance
     * discards earlier overrides.
     */
    public final void resetDefaults() {
        headerBarBgColor = 0xFF1BCDCD;
        headerBarTextColor = 0xFFFFFFFF;
        headerBarFinishRes = R.drawable.botton_finish_color;
        contentBgColor = 0xFFFFFFFF;

        //grid格式
        gridItemDefaultRes = 0x99046CD6;
        gridItemSelectColor = R.drawable.default_board_img;
        gridSelectRes = R.drawable.magnifier;

        //preview
        previewBottomTextColor = 0xFFBFBFBF;
        previewSelectRes = R.drawable.yeschoose;
        previewUnselectRes = R.drawable.nochoose;
        previewMaskColor = 0xC8FFFFFF;

        //selectpic
        selectPicBottomTextColor = 0xFF848484;
        selectPicBottomText2Color = 0xFF00B4FD;
        cameraIconRes = R.drawable.selector_share_camera;
        selectPicBottomTextIconRes = R.drawable.folder_arrow;

        //切换图片folder
        folderTextColor = 0xFF000000;
        folderSelectTextColor = 0xFF00B4FD;
        folderSubtextColor = 0xFF000000;
        folderDividerColor = 0xFFE0E0E0;

        //bannerbar
        footerBarBgColor = 0xFFFFFFFF;
        footerBarDividerColor = 0xFF00B4FD;

        //nightmode
        nightModeAlpha = 0;
    }

    public PickerTheme(Intent intent) {
        // The flag decides both whether the alpha extra is read and how selectPicBottomText2Color
        // defaults.
        boolean isNightMode = intent.getBooleanExtra("KEY_ISNIGHTMODE", false);
        resetDefaults();
        if (isNightMode) {
            // Outside night mode any KEY_NIGHTMODE_ALPHA extra is ignored and the alpha stays 0.
            nightModeAlpha = intent.getIntExtra("KEY_NIGHTMODE_ALPHA", nightModeAlpha);
        }

        //三种主色调
        headerBarBgColor = intent.getIntExtra("KEY_HEADERBAR_BG_COLOR", headerBarBgColor);
        headerBarTextColor = intent.getIntExtra("KEY_HEADERBAR_TEXT_COLOR", headerBarTextColor);
        headerBarFinishRes = intent.getIntExtra("KEY_HEADERBAR_FINISH_RES", headerBarFinishRes);
        contentBgColor = intent.getIntExtra("KEY_CONTENT_BG_COLOR", contentBgColor);

        //grid格式
        gridItemDefaultRes = intent.getIntExtra("KEY_GRID_ITEM_DEFAULT_RES", gridItemDefaultRes);
        gridItemSelectColor = intent.getIntExtra("KEY_GRID_ITEM_SELECT_COLOR", gridItemSelectColor);

        //preview
        previewBottomTextColor = intent.getIntExtra("KEY_PREVIEW_BOTTOM_TEXT_COLOR", previewBottomTextColor);
        previewSelectRes = intent.getIntExtra("KEY_PREVIEW_SELECT_RES", previewSelectRes);
        previewUnselectRes = intent.getIntExtra("KEY_PREVIEW_UNSELECT_RES", previewUnselectRes);

        //selectpic 设置
        selectPicBottomTextColor = intent.getIntExtra("KEY_SELECTPIC_BOTTOM_TEXT_COLOR", selectPicBottomTextColor);
        //非夜间模式时切换为主色
        if (!isNightMode) {
            // Must follow the headerBarBgColor override. With KEY_HEADERBAR_BG_COLOR set to
            // 0xFF0000FF and no text2 extra, this color becomes 0xFF0000FF; in night mode it keeps
            // 0xFF00B4FD.
            selectPicBottomText2Color = headerBarBgColor;
        }
        // An explicit KEY_SELECTPIC_BOTTOM_TEXT2_COLOR extra still wins over either default.
        selectPicBottomText2Color = intent.getIntExtra("KEY_SELECTPIC_BOTTOM_TEXT2_COLOR", selectPicBottomText2Color);
        cameraIconRes = intent.getIntExtra("KEY_CAMERA_ICON_RES", cameraIconRes);
        selectPicBottomTextIconRes = intent.getIntExtra("KEY_SELECTPIC_BOTTOM_TEXT_ICON_RES", selectPicBottomTextIconRes);

        previewMaskColor = intent.getIntExtra("KEY_PREVIEW_MASK_COLOR", previewMaskColor);

        //切换图片folder
        folderTextColor = intent.getIntExtra("KEY_FOLDER_TEXT_COLOR", folderTextColor);
        folderDividerColor = intent.getIntExtra("KEY_FOLDER_DIVIDER_COLOR", folderDividerColor);
        gridSelectRes = intent.getIntExtra("KEY_GRID_SELECT_RES", gridSelectRes);
        folderSubtextColor = intent.getIntExtra("KEY_FOLDER_SUBTEXT_COLOR", folderSubtextColor);
        folderSelectTextColor = intent.getIntExtra("KEY_FOLDER_SELECTTEXT_COLOR", folderSelectTextColor);
        footerBarBgColor = intent.getIntExtra("KEY_FOOTERBAR_BG_COLOR", footerBarBgColor);
        footerBarDividerColor = intent.getIntExtra("KEY_FOOTERBAR_DIVIDER_COLOR", footerBarDividerColor);
    }

    //nightmode
    public int nightModeAlpha = 0;
}
