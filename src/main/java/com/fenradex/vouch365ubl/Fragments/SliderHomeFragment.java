/*
 * Builds a home screen on a pull-to-zoom layout with a swipeable header of promotional slides
 * ending in a savings summary page, and two horizontal snapping lists of new and featured items.
 * All three are filled from one Retrofit slider request made when the view is created. A loader
 * overlay covers the screen meanwhile; after a successful reply, a Handler checks the header
 * adapter and the new-items adapter every 500 ms and fades the overlay out once both report their
 * images loaded. Header buttons offer a helpline call and an email chooser. The food and services
 * buttons, and taps on a slide, open provider screens with extras taken from the button or from
 * the slide's link type.
 */
package com.fenradex.vouch365ubl.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.SliderEnt;
import com.fenradex.vouch365ubl.SliderMainActivity;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.fenradex.vouch365ubl.retrofit.WebService;
import com.fenradex.vouch365ubl.retrofit.WebServiceFactory;
import com.fenradex.vouch365ubl.usman.GravitySnapHelper;
import com.fenradex.vouch365ubl.usman.ServiceProviderActivity;
import com.fenradex.vouch365ubl.usman.ServiceProviderListActivity;
import com.fenradex.vouch365ubl.usman.SnapAdapter;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as click listener only for the food and services buttons; the header call and mail
 * buttons use their own anonymous listeners.
 */
public class SliderHomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the last successful reply body, which feeds all three adapters; it stays null until a
     * reply arrives.
     */
    SliderEnt sliderData;
    private ViewPager vpHeader;
    private RecyclerView rvNew, rvFeatured;
    private ImageButton btnServices;
    private ImageButton btnFood;
    private ImageView ptzHeaderZoomView;
    protected WebService webService;
    /**
     * The Handler and its Runnable are created lazily on the first successful reply and then
     * reused, so the removal in onDestroyView cancels the same Runnable that was posted.
     */
    private Handler timer;
    private Runnable task;
    private PullToZoomScrollViewEx viewPullToZoom;
    /**
     * Host activity whose shared preferences supply the user id, city and first name; set in
     * onAttach before any view is built.
     */
    private SliderMainActivity mSliderMainActivity;
    private AppCompatImageView imgLoader;
    private RelativeLayout lytLoader;
    private AnimationDrawable animationDrawable;
    private LinearLayout lytHeaderButtons;
    private ImageView btnHeaderMail, btnHeaderCall;
    private ImageLoader imageLoader;
    private Bitmap headerBitmap;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to SliderMainActivity; attaching it to any other activity
        // throws ClassCastException here.
        mSliderMainActivity = (SliderMainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sliderhome, container, false);

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));

        viewPullToZoom = view.findViewById(R.id.viewPullToZoom);

        // The header and content views are inflated with no parent; below they are handed to the
        // pull-to-zoom view as its zoom view and scroll content.
        View headerView = inflater.inflate(R.layout.ptz_header, null, false);

        ptzHeaderZoomView = inflater.inflate(R.layout.ptz_zoom_view, null, false).findViewById(R.id.imageZoom);

        View contentView = inflater.inflate(R.layout.ptz_content, null, false);

        btnFood = contentView.findViewById(R.id.btnFood);
        btnServices = contentView.findViewById(R.id.btnServices);

        imgLoader = view.findViewById(R.id.imgLoader);
        lytLoader = view.findViewById(R.id.lytLoader);
        // The cast assumes the loader image's drawable from the layout is an AnimationDrawable;
        // the fade-out listener stops it when the overlay hides.
        animationDrawable = (AnimationDrawable) imgLoader.getDrawable();

        vpHeader = headerView.findViewById(R.id.vpHeader);
        lytHeaderButtons = headerView.findViewById(R.id.lytHeaderButtons);
        btnHeaderCall = headerView.findViewById(R.id.btnHeaderCall);
        btnHeaderMail = headerView.findViewById(R.id.btnHeaderMail);

        btnHeaderCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Call Helpline?\n021-555-000-111");
                builder.setPositiveButton("Call", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:021555000111"));
                        // The call starts only when CALL_PHONE is already granted; otherwise the
                        // positive button just closes the dialog and no call is placed.
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        getContext().startActivity(callIntent);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        btnHeaderMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI offers only apps that handle mailto, with the
                // recipient already filled in.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@offersapp.example", null));
                startActivity(Intent.createChooser(emailIntent, "Send email using..."));
            }
        });

        rvNew = contentView.findViewById(R.id.vp1);
        rvFeatured = contentView.findViewById(R.id.vp2);

        // Both lists scroll horizontally and snap their items to the start edge.
        rvNew.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvNew.setOnFlingListener(null);
        new GravitySnapHelper(Gravity.START, false, null).attachToRecyclerView(rvNew);


        rvFeatured.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvFeatured.setOnFlingListener(null);
        new GravitySnapHelper(Gravity.START, false, null).attachToRecyclerView(rvFeatured);

        vpHeader.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Header buttons are hidden on the last (summary) page
                if (position == vpHeader.getAdapter().getCount() - 1) {
                    lytHeaderButtons.setVisibility(View.GONE);
                } else {
                    lytHeaderButtons.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        // The header height keeps a 16:9 ratio to the screen width; a 1080-pixel-wide screen gives
        // 1080 / 16 * 9 = 607.5, truncated to 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / 16F * 9F));
        viewPullToZoom.setHeaderLayoutParams(headerParams);
        viewPullToZoom.setZoomView(headerView);
        viewPullToZoom.setScrollContentView(contentView);

        btnFood.setOnClickListener(this);
        btnServices.setOnClickListener(this);


        // Must be assigned before loadSliderDetails, which builds the request from it.
        webService = WebServiceFactory.getInstance();

        loadSliderDetails();


        return view;
    }

    /**
     * Shows the loader and requests the slider data for the current user and city. The loader is
     * hidden on a successful response whose images report loaded, and on a failure, which a toast
     * reports. With a null body it stays visible.
     */
    public void loadSliderDetails() {

        lytLoader.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            imgLoader.setBackgroundResource(R.drawable.vector_drawable_splash_av);
        else
            imgLoader.setImageResource(R.drawable.vector_drawable_splash_av);

        // The user id (empty if absent) and city (a default city if absent) go into the URL as
        // path segments; the call runs asynchronously, and Retrofit delivers the callbacks on the
        // main thread.
        Call<SliderEnt> sliderCall = webService.getAllSliderDetails("https://api.offersapp.example/slider/getSlidesJson/" + mSliderMainActivity.pref.getString(AppConstants.key_user_id, "") + "/" + mSliderMainActivity.pref.getString(AppConstants.key_CITY, "karachi"));
        sliderCall.enqueue(new Callback<SliderEnt>() {
            @Override
            public void onResponse(Call<SliderEnt> call, Response<SliderEnt> response) {

                // A reply that arrives after the fragment has left its activity is dropped.
                if (response.body() != null && isAdded()) {

                    // Every success replaces sliderData and sets fresh adapters, so a repeated
                    // load rebuilds the header and both lists.
                    sliderData = response.body();
                    vpHeader.setAdapter(new PTZHeaderAdapter(sliderData));
                    rvNew.setAdapter(new SnapAdapter(getContext(), sliderData, SliderEnt.New.class, Gravity.START));
                    rvFeatured.setAdapter(new SnapAdapter(getContext(), sliderData, SliderEnt.Featured.class, Gravity.START));




                    // The Handler is created on the main thread, so the checks and the fade
                    // animation they start run there.
                    if (timer == null) {
                        timer = new Handler();
                    }

                    // Poll until header and slider images are loaded, then fade out the loader
                    if (task == null)
                        task = new Runnable() {
                            @Override
                            public void run() {

                                Log.e("isHeaderLoaded", String.valueOf(((PTZHeaderAdapter) vpHeader.getAdapter()).isHeaderLoaded()));
                                Log.e("isSliderLoaded", String.valueOf(((SnapAdapter) rvNew.getAdapter()).isSliderLoaded()));

                                // Only the new-items list is checked, not the featured list; the
                                // header flag turns true as soon as any top slide's final image is
                                // set.
                                if (((PTZHeaderAdapter) vpHeader.getAdapter()).isHeaderLoaded()&&((SnapAdapter) rvNew.getAdapter()).isSliderLoaded()) {
                                    Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                                    fadeOut.setDuration(500);
                                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            if (animationDrawable != null)
                                                animationDrawable.stop();
                                            // GONE removes the overlay from layout and touch
                                            // handling once the fade has ended.
                                            lytLoader.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    lytLoader.startAnimation(fadeOut);
                                } else {
                                    // Checks again every 500 ms while either image is still
                                    // pending, until the view is destroyed.
                                    timer.postDelayed(this, 500);
                                }

                            }
                        };

                    // The first check runs 500 ms after the adapters are set; each later one is
                    // scheduled from inside run while an image is still pending.
                    timer.postDelayed(task, 500);

                }
            }

            @Override
            public void onFailure(Call<SliderEnt> call, Throwable t) {

                t.printStackTrace();
                // On failure the loader is hidden at once, with no fade, and the lists keep
                // whatever adapters they already had.
                lytLoader.setVisibility(View.GONE);
                Toast.makeText(mSliderMainActivity, "No Response", Toast.LENGTH_LONG).show();

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loader poll, which would otherwise keep running after the view is gone.
        if (timer != null)
            timer.removeCallbacks(task);
    }

    /**
     * Converts density-independent pixels to pixels for the current display, truncating the
     * result; at density 2.0, 16 dp gives 32 px.
     */
    public static int dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    @Override
    public void onClick(View v) {

        // Every tap starts the list activity; an id not matched below sends it without a cat
        // extra.
        Intent intent = new Intent(getContext(), ServiceProviderListActivity.class);

        switch (v.getId()) {
            case R.id.btnFood:
                intent.putExtra("cat", "restaurant");
                break;
            case R.id.btnServices:
                intent.putExtra("cat", "services");
                break;
        }

        startActivity(intent);

    }

    /**
     * Pages one entry per item of either the featured or the new list of the reply, with dataType
     * choosing which list is read.
     */
    public class PTZContentAdapter extends PagerAdapter {

        SliderEnt data;
        Class dataType;
        int[] layouts = {R.layout.ptz_header_page_1, R.layout.ptz_header_page_2};
        LayoutInflater inflater;

        public PTZContentAdapter(SliderEnt data, Class dataType) {

            this.data = data;
            this.dataType = dataType;
            this.inflater = LayoutInflater.from(getContext());

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Each page is a fresh inflation that is added to the container and returned as its
            // own key, which isViewFromObject compares by identity.
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.layout_ptz_slider, container, false);

            SimpleDraweeView simpleDraweeView = viewGroup.findViewById(R.id.imageSliderHeader);
            TextView textView = viewGroup.findViewById(R.id.textSliderDesc);
            SimpleDraweeView imageSliderIcon = viewGroup.findViewById(R.id.imageSliderIcon);

            // Featured items show the header image, the icon and the tag; for any other type the
            // icon and text are hidden and only the header image stays visible.
            if (dataType == SliderEnt.Featured.class) {

                simpleDraweeView.setImageURI(Uri.parse("https://api.offersapp.example/" + data.getFeatured().get(position).getHeader()));
                imageSliderIcon.setImageURI(Uri.parse("https://api.offersapp.example/" + data.getFeatured().get(position).getHeader()));
                textView.setText(data.getFeatured().get(position).getTag());

            } else {

                simpleDraweeView.setImageURI(Uri.parse("https://api.offersapp.example/" + data.getNew().get(position).getHeader()));
                imageSliderIcon.setVisibility(View.GONE);
                imageSliderIcon.setImageURI(Uri.parse("https://api.offersapp.example/" + data.getNew().get(position).getHeader()));
                textView.setVisibility(View.GONE);

            }

            textView.setText(data.getNew().get(position).getTag());

            container.addView(viewGroup);

            return viewGroup;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);

        }

        @Override
        public int getCount() {

            // The count must come from the same list that instantiateItem reads, or get(position)
            // would run past its end.
            if (dataType == SliderEnt.Featured.class)
                return data.getFeatured().size();
            else
                return data.getNew().size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Pages one slide per top item plus a final summary page; with three top items getCount is 4,
     * pages 0 to 2 are slides and page 3 is the summary, where onPageSelected hides the header
     * buttons.
     */
    public class PTZHeaderAdapter extends PagerAdapter {

        SliderEnt data;
        /**
         * A single listener is shared by every slide's controller, so the loaded flag reflects
         * whichever slide's final image lands first.
         */
        private ControllerListener controllerListener;
        private boolean isHeaderLoaded;
        int[] layouts = {R.layout.ptz_header_page_1, R.layout.ptz_header_page_2};
        LayoutInflater inflater;
        /**
         * Holds the image view of the most recently built slide page; showHeader and hideHeader
         * act only on that page and do nothing before any slide is built.
         */
        SimpleDraweeView imageHeader;

        public PTZHeaderAdapter(SliderEnt data) {

            this.data = data;
            this.inflater = LayoutInflater.from(getContext());

            controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable animatable) {
                    // A final image with no info does not mark the header loaded, and onFailure
                    // only logs, so in either case the loader poll keeps waiting.
                    if (imageInfo == null) {
                        return;
                    }
                    QualityInfo qualityInfo = imageInfo.getQualityInfo();
                    FLog.d("Final image received! " +
                                    "Size %d x %d",
                            "Quality level %d, good enough: %s, full quality: %s",
                            imageInfo.getWidth(),
                            imageInfo.getHeight(),
                            qualityInfo.getQuality(),
                            qualityInfo.isOfGoodEnoughQuality(),
                            qualityInfo.isOfFullQuality());

                    isHeaderLoaded = true;

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    FLog.e(getClass(), throwable, "Error loading %s", id);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                }
            };

        }

        public boolean isHeaderLoaded() {
            return isHeaderLoaded;
        }

        public void hideHeader(){

            if(imageHeader!=null)
                imageHeader.setVisibility(View.GONE);

        }

        public void showHeader(){

            if(imageHeader!=null)
                imageHeader.setVisibility(View.VISIBLE);

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ViewGroup viewGroup;

            // The page after the last top slide shows the user's savings summary
            if (position == data.getTop().size()) {

                viewGroup = (ViewGroup) inflater.inflate(R.layout.ptz_header_page_2, container, false);
                TextView tvSavings, tvOffers, tvSmiles;
                tvSavings = viewGroup.findViewById(R.id.savings);
                tvOffers = viewGroup.findViewById(R.id.offers);
                tvSmiles = viewGroup.findViewById(R.id.smiles);
                // The three counts come from the reply's data block and are shown as their plain
                // string values.
                tvSavings.setText(String.valueOf(data.getData().getSavings()));
                tvOffers.setText(String.valueOf(data.getData().getRedCount()));
                tvSmiles.setText(String.valueOf(data.getData().getSmilesEarned()));

                ImageView imageArrowBack = viewGroup.findViewById(R.id.imageArrowBack);

                imageArrowBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Steps back one page, which from the summary is the last top slide.
                        vpHeader.setCurrentItem(vpHeader.getCurrentItem() - 1);
                    }
                });

            } else {

                viewGroup = (ViewGroup) inflater.inflate(R.layout.ptz_header_page_1, container, false);
                // Reassigned each time a slide is built, so imageHeader ends up on whichever slide
                // page the pager created last.
                imageHeader = viewGroup.findViewById(R.id.imageHeader);
                // Loading through a controller rather than setImageURI lets the shared listener
                // see when this slide's final image arrives.
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(controllerListener)
                        .setUri(Uri.parse("https://api.offersapp.example/" + data.getTop().get(position).getHeader()))
                        .build();
                imageHeader.setController(draweeController);
                TextView textView = viewGroup.findViewById(R.id.textHeader);
                // Greets the user by the stored first name, or a default word when none is stored,
                // followed by the slide's tag.
                textView.setText("Hey " + mSliderMainActivity.pref.getString(AppConstants.key_user_fname, "there") + ", " + data.getTop().get(position).getTag());
                ImageView imageArrowForward = viewGroup.findViewById(R.id.imageArrowForward);

                imageArrowForward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moves forward one page; from the last slide this reaches the summary
                        // page.
                        vpHeader.setCurrentItem(vpHeader.getCurrentItem() + 1);
                    }
                });
                // Taps go to the image's parent, which must be a RelativeLayout in the slide
                // layout or this cast throws.
                RelativeLayout view = (RelativeLayout) imageHeader.getParent();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent actionIntent = null;
                        // The link type picks the target: url opens the slide's URL for viewing,
                        // tab opens the provider list with the slide's category and tab, and spid
                        // opens one provider through a CompanyData holding only its id. Any other
                        // type leaves actionIntent null, so the tap does nothing.
                        switch (data.getTop().get(position).getLinktype()) {
                            case "url":
                                actionIntent = new Intent(Intent.ACTION_VIEW);
                                actionIntent.setData(Uri.parse(data.getTop().get(position).getUrl()));
                                break;
                            case "tab":
                                actionIntent = new Intent(getContext(), ServiceProviderListActivity.class);
                                actionIntent.putExtra("cat", data.getTop().get(position).getCat());
                                actionIntent.putExtra("tab", data.getTop().get(position).getTab());
                                break;
                            case "spid":
                                actionIntent = new Intent(getContext(), ServiceProviderActivity.class);
                                CompanyData companyData = new CompanyData();
                                companyData.sp_ID = data.getTop().get(position).getSpid();
                                actionIntent.putExtra("companyData", companyData);
                                actionIntent.putExtra("category", data.getTop().get(position).getCat());
                                actionIntent.putExtra("tab", "");
                                break;
                        }

                        if (actionIntent != null)
                            startActivity(actionIntent);

                    }
                });

            }

            container.addView(viewGroup);


            return viewGroup;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);

        }

        @Override
        public int getCount() {

            // The extra page is the summary, so an empty top list still yields one page, which
            // instantiateItem builds as the summary because position 0 equals size 0.
            return data.getTop().size() + 1;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
