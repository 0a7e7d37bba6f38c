/*
 * Feeds a face-picker grid with one of three fixed pages of 28 face icons. The constructor's page
 * number picks, through selectGroup, an icon array and the text-tag array of the same page.
 * FaceViewHolder reads both package-visible arrays with a single position, so icon i and tag i
 * always describe the same face. getView reuses one FaceViewHolder per recycled cell through the
 * view tag.
 */
package com.jalnorix.player.center.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.player.R;

public class FaceAdapter extends BaseAdapter
{

    /**
     * Page 0 icons. Each position matches faceTextsGroup1 at the same position, so both arrays
     * must keep the same length and order.
     */
    private static final int faceIconsGroup1[] = {
        R.drawable.f_001, R.drawable.f_002, R.drawable.f_003, R.drawable.f_004, R.drawable.f_005, R.drawable.f_006, R.drawable.f_007, R.drawable.f_008, R.drawable.f_009, R.drawable.f_010, 
        R.drawable.f_011, R.drawable.f_012, R.drawable.f_013, R.drawable.f_014, R.drawable.f_015, R.drawable.f_016, R.drawable.f_017, R.drawable.f_018, R.drawable.f_019, R.drawable.f_020, 
        R.drawable.f_021, R.drawable.f_022, R.drawable.f_023, R.drawable.f_024, R.drawable.f_025, R.drawable.f_026, R.drawable.f_027, R.drawable.f_028
    };

    /**
     * Page 1 icons, paired by position with faceTextsGroup2.
     */
    private static final int faceIconsGroup2[] = {
        R.drawable.f_029, R.drawable.f_030, R.drawable.f_031, R.drawable.f_032, R.drawable.f_033, R.drawable.f_034, R.drawable.f_035, R.drawable.f_036, R.drawable.f_037, R.drawable.f_038, 
        R.drawable.f_039, R.drawable.f_040, R.drawable.f_041, R.drawable.f_042, R.drawable.f_043, R.drawable.f_044, R.drawable.f_045, R.drawable.f_046, R.drawable.f_047, R.drawable.f_048, 
        R.drawable.f_049, R.drawable.f_050, R.drawable.f_051, R.drawable.f_052, R.drawable.f_053, R.drawable.f_054, R.drawable.f_055, R.drawable.f_056
    };

    /**
     * Page 2 icons, paired by position with faceTextsGroup3.
     */
    private static final int faceIconsGroup3[] = {
        R.drawable.f_057, R.drawable.f_058, R.drawable.f_059, R.drawable.f_060, R.drawable.f_061, R.drawable.f_062, R.drawable.f_063, R.drawable.f_064, R.drawable.f_065, R.drawable.f_066, 
        R.drawable.f_067, R.drawable.f_068, R.drawable.f_069, R.drawable.f_070, R.drawable.f_071, R.drawable.f_072, R.drawable.f_073, R.drawable.f_074, R.drawable.f_075, R.drawable.f_076, 
        R.drawable.f_077, R.drawable.f_078, R.drawable.f_079, R.drawable.f_080, R.drawable.f_081, R.drawable.f_082, R.drawable.f_083, R.drawable.f_084
    };

    /**
     * Text tags inserted into the input for page 0. Each is bracketed, and the four-character ones
     * are what BackspaceClickListener deletes as one unit.
     */
    private static final String faceTextsGroup1[] = {
        "[\u9f87\u7259]", "[\u5927\u7b11]", "[\u98de\u543b]", "[\u6655\u6B7B]", "[\u6D41\u6CEA]", "[\u9965\u997F]", "[\u6298\u78E8]", "[\u4E0D\u7406]", "[\u53EF\u7231]", "[\u6124\u6012]", 
        "[\u65E0\u8BED]", "[\u5FAE\u7B11]", "[\u719F\u7761]", "[\u7231\u94B1]", "[\u5077\u7B11]", "[\u5F97\u610F]", "[\u8870\u8870]", "[\u60CA\u8BB6]", "[\u5927\u543C]", "[\u9119\u89C6]", 
        "[\u62A0\u9F3B]", "[\u8272\u8272]", "[\u9F13\u638C]", "[\u96BE\u8FC7]", "[\u601D\u8003]", "[\u751F\u75C5]", "[\u4EB2\u4EB2]", "[\u62B1\u62B1]"
    };

    /**
     * Page 1 tags, which include the ASCII "[NO]" and "[OK]".
     */
    private static final String faceTextsGroup2[] = {
        "[\u767D\u773C]", "[\u5DE6\u54FC]", "[\u53F3\u54FC]", "[\u95ED\u5634]", "[\u59D4\u5C48]", "[\u72AF\u56F0]", "[\u538B\u529B]", "[\u7591\u95EE]", "[\u653E\u7535]", "[\u5BB3\u7F9E]", 
        "[\u5FEB\u54ED]", "[\u62DC\u62DC]", "[\u6C57\u989C]", "[\u771F\u68D2]", "[\u771F\u5F31]", "[\u7ED9\u529B]", "[\u6D6E\u4E91]", "[\u56F4\u89C2]", "[\u5A01\u6B66]", "[\u76F8\u673A]", 
        "[\u5F00\u8F66]", "[\u98DE\u673A]", "[\u638F\u5FC3]", "[\u8D85\u4EBA]", "[\u5154\u5B50]", "[\u718A\u732B]", "[NO]", "[OK]"
    };

    /**
     * Page 2 tags, paired by position with faceIconsGroup3.
     */
    private static final String faceTextsGroup3[] = {
        "[\u62C7\u6307]", "[\u52FE\u5F15]", "[\u80DC\u5229]", "[\u7231\u4F60]", "[\u62F3\u5934]", "[\u5DEE\u52B2]", "[\u63E1\u624B]", "[\u73AB\u7470]", "[\u7231\u5FC3]", "[\u5FC3\u788E]", 
        "[\u732A\u5934]", "[\u5496\u5561]", "[\u8BDD\u7B52]", "[\u6708\u4EAE]", "[\u592A\u9633]", "[\u78B0\u676F]", "[\u840C\u840C]", "[\u793C\u7269]", "[\u4E92\u7C89]", "[\u65F6\u949F]", 
        "[\u5355\u8f66]", "[\u86CB\u7CD5]", "[\u56F4\u5DFE]", "[\u624B\u5957]", "[\u96EA\u82B1]", "[\u96EA\u4EBA]", "[\u98D8\u53F6]", "[\u8DB3\u7403]"
    };
    /**
     * Arrays for the current page, read directly by FaceViewHolder.
     */
    int faceIds[];
    String faceTexts[];
    private int faceType;
    private LayoutInflater inflater;
    private Context context;

    public FaceAdapter(Context context, int i)
    {
        faceType = 0;
        faceType = i;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The arrays must be chosen before the grid asks for a count.
        selectGroup();
    }

    public void selectGroup()
    {
        // A page number other than 0, 1 or 2 leaves both arrays null, so getCount returns 0 and
        // the grid stays empty.
        if (faceType == 0)
        {
            faceIds = faceIconsGroup1;
            faceTexts = faceTextsGroup1;
        } else
        if (faceType == 1)
        {
            faceIds = faceIconsGroup2;
            faceTexts = faceTextsGroup2;
        } else
        if (faceType == 2)
        {
            faceIds = faceIconsGroup3;
            faceTexts = faceTextsGroup3;
        }
    }

    @Override
    public int getCount()
    {
        if (faceIds == null)
            return 0;
        else
            return faceIds.length;
    }

    @Override
    public Object getItem(int i)
    {
        // The item is the boxed drawable resource id, and the item id is just the position.
        if (faceIds == null)
            return null;
        else
            return Integer.valueOf(faceIds[i]);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        FaceViewHolder faceviewholder;
        if (view == null)
        {
            // Inflated without a parent. A new holder is attached as the tag only for fresh views;
            // recycled views reuse theirs.
            view = inflater.inflate(R.layout.center_chat_chatroom_faceview_item, null);
            faceviewholder = new FaceViewHolder(this, context, view);
            view.setTag(faceviewholder);
        } else
        {
            faceviewholder = (FaceViewHolder)view.getTag();
        }
        // Rebinding also updates the holder's remembered index, which insertFace uses on a tap.
        faceviewholder.showFace(i);
        return view;
    }

}
