/*
 * Mutable holder for one onboarding screen's title, description and image, animation and gif
 * resource ids. It is filled through setters that return this so calls can be chained. Int ids
 * that are never set stay 0 and strings stay null.
 */
package org.o2o.WorkIt.model.pages;

public class OnboardingPage {
        private int imageResId;
        private String title;
        private String description;
        private int lottieRes;

        public int getGifRes() {
                return gifRes;
        }

        /**
         * Declared after its getter, which changes nothing because the field has no initializer.
         */
        private int gifRes;

        /**
         * Ignores the current object and returns a fresh, empty page (every id 0, both strings
         * null). Because it is an instance method, an existing page is needed to call it.
         */
        public OnboardingPage getInstance() {
                return new OnboardingPage();
        }

        public int getImageResId() {
                return imageResId;
        }

        public OnboardingPage setImageResId(int imageResId) {
                this.imageResId = imageResId;
                return this;
        }

        public String getTitle() {
                return title;
        }

        public OnboardingPage setTitle(String title) {
                this.title = title;
                return this;
        }

        public String getDescription() {
                return description;
        }

        public OnboardingPage setDescription(String description) {
                this.description = description;
                return this;
        }

        /**
         * Returns this so calls chain, e.g. new
         * OnboardingPage().setTitle(t).setLottieRes(id).setGifRes(g).
         */
        public OnboardingPage setLottieRes(int lottieRes) {
                this.lottieRes = lottieRes;
                return this;
        }

        public int getLottieRes() {
                return lottieRes;
        }

        public OnboardingPage setGifRes(int gif) {
                this.gifRes = gif;
                return this;
        }
}
