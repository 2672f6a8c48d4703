/*
 * Shows a six-slide onboarding screen built with the AppIntro library. Every slide starts from
 * createBasePage, so all share a white background and dark text and differ only in image, title
 * and description. Both Done and Skip go through finishIntro, which stores a value under the
 * "showIntro" preference and closes the activity.
 */
package com.valneno.android.app.olxchecker;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.search.repo.SearchDefaults;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

public class IntroActivity extends AppIntro {

    /**
     * Shared styling for every slide; changing it changes all six at once.
     */
    public final SliderPage createBasePage() {
        SliderPage page = new SliderPage();
        page.setBgColor(Color.WHITE);
        // Black at alpha 222 of 255, about 87% opacity, used for both title and description text.
        page.setDescColor(Color.argb(222, 0, 0, 0));
        page.setTitleColor(Color.argb(222, 0, 0, 0));
        return page;
    }

    /**
     * Each page builder calls createBasePage first, so the common style is applied before the
     * page-specific content.
     */
    public final SliderPage createIntroPage0() {
        SliderPage page = createBasePage();
        page.setImageDrawable(R.drawable.cchecker256x256);
        page.setDescription(getString(R.string.intro0Description));
        page.setTitle(getString(R.string.intro0Title));
        return page;
    }

    public final SliderPage createIntroPage1() {
        SliderPage page = createBasePage();
        page.setImageDrawable(R.drawable.intro1);
        page.setDescription(getString(R.string.intro1Description));
        page.setTitle(getString(R.string.intro1Title));
        return page;
    }

    /**
     * Image, title and description come from resources numbered to match the slide.
     */
    public final SliderPage createIntroPage2() {
        SliderPage page = createBasePage();
        page.setImageDrawable(R.drawable.intro2);
        page.setDescription(getString(R.string.intro2Description));
        page.setTitle(getString(R.string.intro2Title));
        return page;
    }

    public final SliderPage createIntroPage3() {
        SliderPage page = createBasePage();
        page.setImageDrawable(R.drawable.intro3);
        page.setDescription(getString(R.string.intro3Description));
        page.setTitle(getString(R.string.intro3Title));
        return page;
    }

    public final SliderPage createIntroPage4() {
        SliderPage page = createBasePage();
        page.setImageDrawable(R.drawable.intro4);
        page.setDescription(getString(R.string.intro4Description));
        page.setTitle(getString(R.string.intro4Title));
        return page;
    }

    public final SliderPage createIntroPage5() {
        SliderPage page = createBasePage();
        page.setImageDrawable(R.drawable.intro5);
        page.setDescription(getString(R.string.intro5Description));
        page.setTitle(getString(R.string.intro5Title));
        return page;
    }

    /**
     * apply writes the preference asynchronously, so finishing right after does not wait for the
     * disk write.
     */
    public final void finishIntro() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Writes SearchDefaults.DEFAULT_START_PAGE as the stored "showIntro" value.
        preferences.edit().putInt("showIntro", SearchDefaults.DEFAULT_START_PAGE).apply();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.getInt("showIntro", 0);

        // Slides appear in the order they are added, page 0 first.
        addSlide(AppIntroFragment.newInstance(createIntroPage0()));
        addSlide(AppIntroFragment.newInstance(createIntroPage1()));
        addSlide(AppIntroFragment.newInstance(createIntroPage2()));
        addSlide(AppIntroFragment.newInstance(createIntroPage3()));
        addSlide(AppIntroFragment.newInstance(createIntroPage4()));
        addSlide(AppIntroFragment.newInstance(createIntroPage5()));

        // Enables the dot indicator, the Skip button, the status bar and the progress button on
        // every slide.
        showPagerIndicator(true);
        showSkipButton(true);
        showStatusBar(true);
        setProgressButtonEnabled(true);

        // Override bar color.
        setBarColor(Color.rgb(63, 81, 181));
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // Done and Skip have the same effect, so finishing early records the same preference
        // value.
        finishIntro();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        finishIntro();
    }

}
