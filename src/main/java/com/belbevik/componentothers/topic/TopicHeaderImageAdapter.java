/*
 * Banner adapter that shows each poster as a rounded, center-cropped image sized from the screen
 * width. On a tap it opens every poster as a gallery, passing the position of the tapped poster.
 * It keeps its own reference to the list it hands to the banner base class, so the click handler
 * can gather all posters rather than only the one bound.
 */
package com.belbevik.componentothers.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.componentothers.R;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicHeaderImageAdapter extends BannerAdapter<TopicThemeBean.PosterBean, BaseViewHolder> {

    private Context mContext;
    private List<TopicThemeBean.PosterBean> mData;

    public TopicHeaderImageAdapter(Context mContext, List<TopicThemeBean.PosterBean> mData) {
        super(mData);
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.topicheader_image_adapter_item, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindView(BaseViewHolder holder, final TopicThemeBean.PosterBean info, final int position, int size) {
        ImageView image = holder.getView(R.id.topicheader_image_item_image);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();

        // The image spans the screen width minus 20 dp, and its height is 0.57 of that; for
        // example, a 1080 px screen at 3x density gives 1080 − 60 = 1020 px wide and 581 px high.
        layoutParams.width = ScreenUtils.getScreenWidth()-SizeUtils.dp2px(20);
        layoutParams.height = (int) (layoutParams.width*0.57);
        image.setLayoutParams(layoutParams);


        // The same loading drawable is used while the image loads and when it fails. The
        // transforms run in order, cropping to the view first and then rounding the corners by 20
        // px.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.img_loading_186x135)
                .placeholder(R.drawable.img_loading_186x135)
                .transforms(new CenterCrop(), new RoundedCorners(20));
        Glide.with(mContext)
                .load(info.getUrl())
                .apply(requestOptions)
                .into(image);

        image.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //以图集方式查看全部海报
                ArrayList<GalleryImage> images = new ArrayList<>();
                images.clear();
                // The gallery holds every poster URL in list order, whichever poster was tapped.
                for (int i = 0; i < mData.size(); i++) {
                    images.add(new GalleryImage(mData.get(i).getUrl()));
                }
                // Passes the bound position together with the full gallery list.
                AtyIntent.to(position, images);
            }
        });
    }
}
