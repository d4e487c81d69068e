/*
 * Shows the first-run intro: a swipeable pager of four header pages, each with an image, title and
 * description, plus a dot indicator that follows the selected page and buttons for new users and
 * sign-in. The activity is the passive view for an intro presenter. onCreate binds the views and
 * click listeners, then creates the presenter and hands it this activity through onCreateView. The
 * presenter calls back into showHeaderItems or one of the two navigate methods. The nested adapter
 * builds each page on demand from the HeaderItem list, and onDestroy detaches the presenter before
 * teardown.
 */
package com.aldatra.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.matthewtamlin.sliding_intro_screen_library.indicators.DotIndicator;
import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.IntroPresentation;
import com.aldatra.android.app.presenter.IntroPresenter;
import com.aldatra.android.app.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

public class MspIntroActivity extends TrackedActivity implements IntroPresentation {
    ViewPager viewPager;
    DotIndicator dotIndicator;
    View buttonNew;
    View signIn;

    private IntroPresenter introPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msp_intro);

        // FLAG_LAYOUT_NO_LIMITS lets the window's layout extend past the screen decorations, so
        // the intro content can draw under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Views must be bound before the listeners below dereference them; findViewById returns
        // null for an ID that is absent from activity_msp_intro.
        bindViews();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator on the page the pager settled on; for example, swiping
                // to the third page passes position 2, which highlights the third dot, animated
                // because the second argument is true.
                dotIndicator.setSelectedItem(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Click handlers only forward to the presenter, which is assigned further down in
        // onCreate; clicks are dispatched on the main thread after onCreate returns, so it is set
        // by then.
        buttonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introPresenter.onNewUserClick();
            }
        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                introPresenter.onSignInClick();
            }
        });


        // The presenter is created only after every view and listener exists, so anything it
        // triggers from onCreateView, such as showHeaderItems, can use them.
        introPresenter = PresenterFactory.createIntroPresenter();
        introPresenter.onCreateView(this);

    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dotIndicator = (DotIndicator) findViewById(R.id.dotindicater);
        buttonNew = findViewById(R.id.btnNew);
        signIn = findViewById(R.id.btnSignIn);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy so it stops calling back into a view
        // that is being destroyed.
        introPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void navigateToSignUp() {
        Intent intent = new Intent(this, CreateAccountActivity.class);
        startActivity(intent);
    }

    @Override
    public void navigateToSignIn() {
        Intent intent = new Intent(this, SignInActivity.class);
        startActivity(intent);
    }

    @Override
    public void showHeaderItems() {
        // List order is page order: position 0 is the welcome page and position 3 the journey
        // page, and getCount reports the list size of four.
        final List<HeaderItem> headerItems = new ArrayList<>();
        headerItems.add(new HeaderItem(R.string.intro_header_welcome, R.string.intro_description_welcome, R.drawable.intro_1));
        headerItems.add(new HeaderItem(R.string.intro_header_train, R.string.intro_description_train, R.drawable.intro_2));
        headerItems.add(new HeaderItem(R.string.intro_header_member, R.string.intro_description_member, R.drawable.intro_3));
        headerItems.add(new HeaderItem(R.string.intro_header_journey, R.string.intro_description_journey, R.drawable.intro_4));
        // Setting a new adapter replaces any previous one, so a second call rebuilds the pages
        // from scratch.
        viewPager.setAdapter(new HeaderPagerAdapter(MspIntroActivity.this, headerItems));
    }

    /**
     * Holds resource IDs rather than resolved text or images; they are resolved only when the
     * adapter builds the page.
     */
    class HeaderItem {
        private final int headerStringResource;
        private final int descriptionStringResource;
        private final int imageResource;

        public HeaderItem(int headerStringResource, int descriptionStringResource, int imageResource) {
            this.headerStringResource = headerStringResource;
            this.descriptionStringResource = descriptionStringResource;
            this.imageResource = imageResource;
        }
    }

    /**
     * Uses each inflated page view itself as the pager's key object: instantiateItem returns the
     * view, isViewFromObject compares by identity, and destroyItem casts the key back to a View to
     * remove it.
     */
    class HeaderPagerAdapter extends PagerAdapter {
        private final Context context;
        private final List<HeaderItem> headerItemList;

        public HeaderPagerAdapter(Context context, List<HeaderItem> headerItemList) {
            this.context = context;
            this.headerItemList = headerItemList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false so the view is added explicitly below; the pager
            // needs the page added to the container before it is returned.
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_intro_header, container, false);
            CropImageView headerImage = (CropImageView) itemView.findViewById(R.id.ivIntro);
            headerImage.setCropOffset(0, 0.8f);
            TextView tvHeader = (TextView) itemView.findViewById(R.id.tvHeader);
            TextView tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            // position must lie in 0..getCount()-1; for position 2 this is the member item, giving
            // the intro_3 image with the member header and description.
            HeaderItem item = headerItemList.get(position);
            // getResources() here resolves against the enclosing activity, not the adapter's
            // context field.
            headerImage.setImageDrawable(getResources().getDrawable(item.imageResource));
            tvHeader.setText(item.headerStringResource);
            tvDescription.setText(item.descriptionStringResource);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes exactly the view that instantiateItem returned for this position.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return headerItemList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
