/*
 * Shows a small profile header with avatar, name and position, inside a layout chosen by the
 * caller. All inputs live in the fragment's argument bundle under the Arguments enum names.
 * newInstance stores the layout and default image, and updateWith stores the text and image URL,
 * redrawing only if a view already exists. onCreateView creates and binds a Views holder, and
 * onActivityCreated draws it from the stored arguments. The static refresh works on any bound
 * Views holder, so other screens can reuse it without this fragment.
 */
package org.o2o.WorkIt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.o2o.WorkIt.R;

public class ProfileMiniFragment extends _Fragment {
  private Views views;

  @Override
  protected int getLayoutResId() {
    // Arguments must already be set, as newInstance does, or getArguments returns null here.
    return getArguments().getInt(Arguments.layoutRes.name());
  }

  public static ProfileMiniFragment newInstance(Context context, @LayoutRes int layoutRes,
      String userName, String strPosition, String strProfileImageUrl) {
    // Uses the built-in default avatar when the caller gives no drawable of its own.
    return newInstance(context, layoutRes, userName, strPosition, strProfileImageUrl, R.drawable.ic_avatar_default);
  }

  public static ProfileMiniFragment newInstance(Context context, @LayoutRes int layoutRes,
      String userName, String strPosition, String strProfileImageUrl, @DrawableRes int defaultImageResId) {
    ProfileMiniFragment fragment = new ProfileMiniFragment();
    Bundle args = new Bundle();
    args.putInt(Arguments.layoutRes.name(), layoutRes);
    args.putInt(Arguments.defaultImageResId.name(), defaultImageResId);
    fragment.setArguments(args);
    // The fragment has no view yet at this point, so updateWith only stores the strings and
    // drawing waits for onActivityCreated.
    fragment.updateWith(userName, strPosition, strProfileImageUrl);
    return fragment;
  }

  public void updateWith(String userName, String strPosition, String strProfileImageUrl) {
    getArguments().putString(Arguments.name.name(), userName);
    getArguments().putString(Arguments.position.name(), strPosition);
    getArguments().putString(Arguments.profileImageUrl.name(), strProfileImageUrl);
    // Before the view exists the holder is not bound, so redrawing is deferred and the stored
    // arguments are read later.
    if (getView() != null) {
      refresh();
    }
  }

  public void setContext(Context context) {
    views.mContext = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // A fresh holder is made on each view creation, so its fields never point at views from an
    // earlier layout.
    views = new Views();
    views.setContext(getContext());
    // Binding is skipped when the base class returns no view.
    if (view != null) {
      ButterKnife.bind(views, view);
    }
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    refresh();
  }

  @Override
  protected boolean isOpaque() {
    return false;
  }

  private void refresh() {
    // No store number is kept in the arguments, so null is passed and this fragment always hides
    // the store number and the divider.
    refresh(views, getArguments().getString(Arguments.name.name()),
        getArguments().getString(Arguments.position.name()), null,
        getArguments().getString(Arguments.profileImageUrl.name()),
        getArguments().getInt(Arguments.defaultImageResId.name()));
  }

  public static void refresh(Views views, String userName, String strPosition, String storeNumber,
      String profileImageUrl, @DrawableRes int defaultImageResId) {
    views.vUserName.setText(userName);
    // Each text view is hidden when its text is empty or null, so an absent value takes up no
    // space.
    views.vUserName.setVisibility(TextUtils.isEmpty(views.vUserName.getText()) ? View.GONE : View.VISIBLE);
    views.vUserPosition.setText(strPosition);
    views.vUserPosition.setVisibility(TextUtils.isEmpty(views.vUserPosition.getText()) ? View.GONE : View.VISIBLE);
    views.vStoreNumber.setText(storeNumber);
    views.vStoreNumber.setVisibility(TextUtils.isEmpty(views.vStoreNumber.getText()) ? View.GONE : View.VISIBLE);
    // The divider shows only when both position and store number have text; for example, position
    // Cashier with no store number hides it.
    views.vPositionDivider.setVisibility(TextUtils.isEmpty(views.vUserPosition.getText().toString()) || TextUtils.isEmpty(views.vStoreNumber.getText().toString()) ? View.GONE : View.VISIBLE);
    views.vPositionAndStore.setVisibility(TextUtils.isEmpty(views.vUserPosition.getText().toString()) && TextUtils.isEmpty(views.vStoreNumber.getText().toString()) ? View.GONE : View.VISIBLE);
    // Overrides the line above: with an empty position the whole row hides even if a store number
    // is set, so position empty and store 12 still hides the row.
    if (TextUtils.isEmpty(strPosition)) {
        views.vPositionAndStore.setVisibility(View.GONE);
    }
    // An empty or null URL falls back to the default drawable; otherwise Glide loads the URL into
    // the avatar cropped to a circle, which needs mContext to be set.
    if (TextUtils.isEmpty(profileImageUrl)) {
      views.vAvatar.setImageResource(defaultImageResId);
    } else {
      Glide.with(views.mContext).load(profileImageUrl).apply(new RequestOptions().circleCrop()).into(views.vAvatar);
    }
  }

  /**
   * Holds the mini profile views plus the Context that Glide needs; it is public so code outside
   * this fragment can bind its own holder and pass it to the static refresh.
   */
  public static class Views {
    private Context mContext;
    @BindView(R.id.profile_mini_avatar) ImageView vAvatar;
    @BindView(R.id.profile_mini_name) TextView vUserName;
    @BindView(R.id.profile_mini_position_and_store) ViewGroup vPositionAndStore;
    @BindView(R.id.profile_mini_position) TextView vUserPosition;
    @BindView(R.id.profile_mini_position_divider) View vPositionDivider;
    @BindView(R.id.profile_mini_store_number) TextView vStoreNumber;

    public void setAvatar(ImageView avatar) {
      vAvatar = avatar;
    }

    public void setContext(Context context) {
      mContext = context;
    }
  }

  /**
   * The constant names serve as bundle keys through name(), so renaming a constant changes its
   * key.
   */
  private enum Arguments {
    layoutRes, name, position, profileImageUrl, defaultImageResId
  }
}
