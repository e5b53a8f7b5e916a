/*
 * Runs a four-page tour in which a ViewPager shows one drawable per page. Next and Back buttons
 * step through the pages, a circle indicator follows the pager, and a heading and description
 * change with the selected page. currentPage is the shared state: one page-change listener writes
 * it on every selection, whether from a swipe or from a button, and the buttons read it to work
 * out the target page. Leaving through the system back key or the toolbar home item plays a
 * slide-out animation; the btnBack image only calls finish.
 */
package com.fenradex.vouch365ubl;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class InstructionActivity extends AppCompatActivity {


       private ViewPager viewPager;
    private Button next, back;
    /**
     * Drawable ids in page order. The list size is both the adapter's page count and the upper
     * bound that Next checks.
     */
    private List<Integer> images;
    /**
     * Index of the page on screen. It starts at 0 to match the pager's first item and is updated
     * by the first page-change listener.
     */
    private int currentPage = 0;
    private ImageView btnBack;
    private TextView txtHeading, txtDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);

        Toolbar toolbar = findViewById(R.id.toolbar);
        btnBack = findViewById(R.id.btnBack);
        txtHeading = findViewById(R.id.txtHeading);
        txtDesc = findViewById(R.id.txtDesc);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               InstructionActivity.this.finish();
            }
        });


        // The order here sets the page order, so indices 0 to 3 must line up with the text cases
        // in the second listener.
        images = new ArrayList<>();
        images.add(R.drawable.t1);
        images.add(R.drawable.t2);
        images.add(R.drawable.t3);
        images.add(R.drawable.t4);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new InstructionAdapter());
        // Added, so the indicator's setOnPageChangeListener below cannot replace it. The indicator and
        // the text updates are attached separately below.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        next = findViewById(R.id.next);
        back = findViewById(R.id.back);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays within 0..images.size()-1. With 4 images, Next does nothing once currentPage is
                // 3.
                if (currentPage < images.size() - 1) {
                    currentPage = currentPage + 1;
                    // setCurrentItem fires onPageSelected, which writes the same index back to
                    // currentPage and updates the heading and description.
                    viewPager.setCurrentItem(currentPage);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the Next button: on page 0, Back does nothing.
                if (currentPage >0){
                    currentPage = currentPage - 1;
                    viewPager.setCurrentItem(currentPage);
                }

            }
        });

        CirclePageIndicator pageIndicator = findViewById(R.id.indicator);
        // The indicator attaches to the pager to draw one dot per page and highlight the current
        // one.
        pageIndicator.setViewPager(viewPager);

        // Added with addOnPageChangeListener, so it runs alongside the currentPage-tracking listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions 0 to 3 each set their own text. Any other position leaves the previous
                // text in place.
                switch (position){
                    case 0:
                        txtHeading.setText("DISCOVER");
                        txtDesc.setText("Select your location and discover all the offers available to you.");
                        break;
                    case 1:
                        txtHeading.setText("EXPLORE");
                        txtDesc.setText("At a glance, explore the offers available to you.");
                        break;
                    case 2:
                        txtHeading.setText("PROFILE");
                        txtDesc.setText("Visit the outlet profile including available offer locations, contact details and amenities offered.");
                        break;
                    case 3:
                        txtHeading.setText("REDEEM");
                        txtDesc.setText("Redeeming your offers is quick and simple. Enter you PIN to start the process.");
                        break;
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the toolbar's Up item. It closes the screen with the same slide-out
        // as the back key, and the call still passes through to super.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_to_right);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds each page on demand from images. The page object is the inflated view itself, which
     * is why destroyItem can cast it back to View and remove it.
     */
    private class InstructionAdapter extends PagerAdapter {



        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the RelativeLayout root of item_instructions.
            return view == object;
        }


        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again on every call and kept in the field declared at the
            // end of the class.
            inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the view is added to the container by hand below. With
            // true, inflate would return the container instead of the page.
            View itemView = inflater.inflate(R.layout.item_instructions, container, false);
            ImageView img = itemView.findViewById(R.id.image);

            // View.setBackground needs API 16, hence the TargetApi annotation on this method.
            img.setBackground(getResources().getDrawable(images.get(position)));

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }



        private LayoutInflater inflater;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 0 means no entering animation; the closing screen slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }
}
