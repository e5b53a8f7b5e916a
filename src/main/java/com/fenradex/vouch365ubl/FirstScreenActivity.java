/*
 * Shows a welcome screen where two KenBurnsView images take turns panning inside a ViewSwitcher,
 * plus three labels that open the tour or the login screen. When a view finishes a transition,
 * onTransitionEnd pauses it and calls showNext, which fades to the other view. The fade-in's end
 * listener then resumes whichever view is now current. kb2 starts paused, so only the visible
 * image animates. Register and Sign In both open LoginActivity and differ only in the
 * "isRegisterKey" extra.
 */
package com.fenradex.vouch365ubl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;

public class FirstScreenActivity extends AppCompatActivity implements KenBurnsView.TransitionListener {


    /*Views for Kenburns*/
    private KenBurnsView kb1, kb2;
    private ViewSwitcher viewSwitcher;
    /**
     * Counts transitions finished since the last switch. It is reset to 0 after each switch, so
     * with a threshold of 1 every completed pan swaps the images.
     */
    private int mTransitionsCount = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

       /*Declaration for Kenburn*/
        viewSwitcher = findViewById(R.id.viewSwitcher);
        viewSwitcher.setInAnimation(this, R.anim.fade_in);
        viewSwitcher.setOutAnimation(this, R.anim.fade_out);
        kb1 = findViewById(R.id.img1);
        kb2 = findViewById(R.id.img2);

        kb1.setTransitionListener(this);
        kb2.setTransitionListener(this);
        // Only the shown view should pan at first; kb2 is resumed by the fade-in listener once it
        // becomes the current child.
        kb2.pause();

        viewSwitcher.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // By the time the fade-in ends, showNext has already made the incoming view the
                // current one, so this resumes the newly shown image.
                KenBurnsView currentImageView = (KenBurnsView) viewSwitcher.getCurrentView();
                currentImageView.resume();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TextView btnRegister = findViewById(R.id.lblRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstScreenActivity.this,LoginActivity.class);
                // A true flag makes LoginActivity open on its Register page, at pager index 1.
                intent.putExtra("isRegisterKey",true);
                startActivity(intent);
            }
        });

        TextView btnTakeTour = findViewById(R.id.lbltakeTour);
        btnTakeTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstScreenActivity.this,InstructionActivity.class);
                startActivity(intent);
            }
        });

        TextView btnSignIn = findViewById(R.id.lblSignin);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstScreenActivity.this,LoginActivity.class);
                // A false flag leaves LoginActivity on its first page, sign-in.
                intent.putExtra("isRegisterKey",false);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onTransitionStart(Transition transition) {

    }

    @Override
    public void onTransitionEnd(Transition transition) {
        mTransitionsCount++;

        if (mTransitionsCount == 1) {
            // The view being paused is the one that just finished, and showNext then hands over to
            // the other one.
            KenBurnsView currentImageView = (KenBurnsView) viewSwitcher.getCurrentView();
            currentImageView.pause();
            viewSwitcher.showNext();
            mTransitionsCount = 0;
        }
    }

}
