/*
 * Feeds a RecyclerView slider from one SliderEnt, showing either its featured list or its new
 * list. The choice is made once, by the dataType passed to the constructor. Each row loads a
 * header image through a Fresco controller that reports to one shared listener, which marks
 * isSliderLoaded once any final image arrives. A tap on the header reads the entry's linktype and
 * starts a provider screen, a category list or a browser. getItemCount and onBindViewHolder branch
 * on the same dataType test, so they always read the same list.
 */
package com.fenradex.vouch365ubl.usman;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenradex.vouch365ubl.Fragments.SliderHomeFragment;
import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.SliderEnt;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SnapAdapter extends RecyclerView.Adapter<SnapAdapter.ViewHolder> {

    /**
     * View type values returned by getItemViewType. onCreateViewHolder inflates the same layout
     * for either one.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    protected Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private SliderEnt data;
    private int gravity;
    /**
     * Set to true by the shared controller listener on the first final image of any row. Nothing
     * in this class sets it back to false.
     */
    private boolean isSliderLoaded;
    /**
     * Compared by identity with SliderEnt.Featured.class. Any other class selects data.getNew().
     */
    private Class dataType;

    public boolean isSliderLoaded() {
        return isSliderLoaded;
    }

    private ControllerListener controllerListener;


    public SnapAdapter(Context ctx,SliderEnt data,Class dataType,int gravity) {
        super();
        this.data = data;
        this.dataType=dataType;
        context = ctx;
        inflater = LayoutInflater.from(context);
        // Initializes the Universal Image Loader singleton with default settings each time an
        // adapter is constructed.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(ctx));

        // One listener serves every row's header controller, so neither its log nor the
        // isSliderLoaded flag tells which row finished.
        controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable Animatable anim) {
                // A final image that arrives without info is ignored and does not mark the slider
                // as loaded.
                if (imageInfo == null) {
                    return;
                }
                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                FLog.d("SnapAdapter", "Final image received! " +
                                "Size %d x %d, " +
                        "Quality level %d, good enough: %s, full quality: %s",
                        imageInfo.getWidth(),
                        imageInfo.getHeight(),
                        qualityInfo.getQuality(),
                        qualityInfo.isOfGoodEnoughQuality(),
                        qualityInfo.isOfFullQuality());

                isSliderLoaded=true;
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // Failures are only logged and leave isSliderLoaded unchanged.
                FLog.e(getClass(), throwable, "Error loading %s", id);
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        switch (gravity) {
            case Gravity.CENTER_HORIZONTAL:
            case Gravity.START:
            case Gravity.END:
                return HORIZONTAL;
            case Gravity.CENTER_VERTICAL:
            case Gravity.TOP:
            case Gravity.BOTTOM:
                return VERTICAL;
        }
        // Any gravity that matches no case, including the field's default of 0, falls back to
        // HORIZONTAL.
        return HORIZONTAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is the same for both view types. ViewHolder fixes its width, and
        // onBindViewHolder may widen it again.
        View view = inflater.inflate(R.layout.layout_ptz_slider, parent, false);
        return new ViewHolder(context,view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // dataType is fixed for the life of the adapter, so every row takes the same branch. A
        // recycled holder therefore never carries settings from the other branch.
        if(dataType == SliderEnt.Featured.class){
            //Facebook Fresco Code
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse("https://api.offers.example/"+ data.getFeatured().get(position).getHeader()))
                    .build();

            // Only the header controller carries the shared listener, so the logo load cannot set
            // isSliderLoaded.
            holder.imageSliderHeader.setController(controller);
            holder.imageSliderIcon.setImageURI(Uri.parse("https://api.offers.example/" + data.getFeatured().get(position).getLogo()));
            holder.textSliderDesc.setText(data.getFeatured().get(position).getTag());
            // position is captured by the listener, and the entry is looked up again in data at
            // tap time.
            holder.imageSliderHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent =null;

                    // linktype picks where a tap goes: "spid" opens one provider, "tab" opens a
                    // category list at the given tab, and "url" opens a browser view. Any other
                    // value, or none, does nothing.
                    switch(String.valueOf(data.getFeatured().get(position).getLinktype())) {

                        case "spid":

                            // Only sp_ID is set on the CompanyData passed along, and the tab extra
                            // is sent empty.
                            intent = new Intent(context, ServiceProviderActivity.class);

                            CompanyData cd = new CompanyData();
                            cd.sp_ID = data.getFeatured().get(position).getSpid();

                            intent.putExtra("companyData", cd);
                            intent.putExtra("category", data.getFeatured().get(position).getCat());
                            intent.putExtra("tab", "");

                            break;
                        case "tab":
                            // This route uses the extra key "cat", unlike the "category" key used
                            // by the spid route.
                            intent = new Intent(context, ServiceProviderListActivity.class);

                            intent.putExtra("cat", data.getFeatured().get(position).getCat());
                            intent.putExtra("tab", data.getFeatured().get(position).getTab());
                            break;
                        case "url":
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(data.getFeatured().get(position).getUrl()));
                            break;
                        default:
                            break;
                    }

                    if(intent != null)
                        context.startActivity(intent);
                }
            });
        }
        else{
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse("https://api.offers.example/"+ data.getNew().get(position).getHeader()))
                    .build();
            holder.imageSliderHeader.setController(controller);
            holder.imageSliderIcon.setImageURI(Uri.parse("https://api.offers.example/" + data.getNew().get(position).getLogo()));
            // New entries span the parent's full width, which overrides the fixed width set in
            // ViewHolder. They also hide the icon and the description.
            holder.container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.imageSliderIcon.setVisibility(View.GONE);
            holder.textSliderDesc.setText(data.getNew().get(position).getTag());
            holder.textSliderDesc.setVisibility(View.GONE);
            holder.imageSliderHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = null;

                    // String.valueOf turns a null linktype into the text "null", which reaches
                    // default instead of making the string switch throw.
                    switch(String.valueOf(data.getNew().get(position).getLinktype())){

                        case "spid":
                            intent = new Intent(context, ServiceProviderActivity.class);
                            CompanyData cd = new CompanyData();
                            cd.sp_ID = data.getNew().get(position).getSpid();

                            intent.putExtra("companyData", cd);
                            intent.putExtra("category", data.getNew().get(position).getCat());
                            intent.putExtra("tab", "");

                            break;
                        case "tab":
                            intent = new Intent(context, ServiceProviderListActivity.class);
                            intent.putExtra("cat", data.getNew().get(position).getCat());
                            intent.putExtra("tab", data.getNew().get(position).getTab());
                            break;
                        case "url":
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(data.getNew().get(position).getUrl()));
                            break;
                        default:break;
                    }
                    if(intent != null)
                        context.startActivity(intent);
                }
            });

        }


    }

    @Override
    public int getItemCount() {

        // The count uses the same dataType test as onBindViewHolder, so every bound position
        // indexes the list being counted.
        if(dataType == SliderEnt.Featured.class)
            return data.getFeatured().size();
        else
            return data.getNew().size();
    }

    /**
     * Maps a category name to its logo drawable. "restaurant" and any unlisted name both get the
     * food logo. cat must not be null, since a switch on a null string throws.
     */
    public int getCategoryIcon(String cat) {
        switch (cat) {
            case "restaurant": return R.drawable.food_logo;
            case "kids":    return R.drawable.healthcare_logo;
            case "services":return R.drawable.service_logo;
            case "body":    return R.drawable.saloon_logo;
            case "leisure":    return R.drawable.leisure_logo;
            case "travel":    return R.drawable.travel_logo;
            default:        return R.drawable.food_logo;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        SimpleDraweeView imageSliderHeader;
        TextView textSliderDesc;
        SimpleDraweeView imageSliderIcon;
        public ViewHolder(Context context, View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            // Every new holder starts at the width that SliderHomeFragment.dipToPixels returns for
            // 370. The new-list branch of onBindViewHolder replaces it with MATCH_PARENT.
            container.getLayoutParams().width = SliderHomeFragment.dipToPixels(context, 370.0F);
            imageSliderHeader = itemView.findViewById(R.id.imageSliderHeader);
            textSliderDesc = itemView.findViewById(R.id.textSliderDesc);
            imageSliderIcon = itemView.findViewById(R.id.imageSliderIcon);

        }
    }


    /**
     * Asks the parent not to intercept the rest of this gesture. It then returns false so the
     * touched view still handles the event itself.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };



}
