/*
 * Runs a three-page registration screen. On create it requests the registration dropdown data, and
 * once that arrives it builds a RegistrationPagerAdapter over a NoSwipeViewPager. The adapter
 * shares one RegisterUserModel, which is seeded from intent extras in prefilled mode and left
 * empty otherwise. Every page change saves the pages into that shared model. The Next button
 * validates the current page and moves forward, and on the last page register() posts the model
 * and returns phone number and password to the caller. A second path, attemptRegister, validates
 * the bound ProfileFieldViews, registers, can upload a cropped avatar, and returns email and
 * password.
 */
package org.o2o.WorkIt.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.io.File;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.adapter.RegistrationPagerAdapter;
import org.o2o.WorkIt.fragment.RegistrationPage1Fragment;
import org.o2o.WorkIt.fragment.RegistrationPage2Fragment;
import org.o2o.WorkIt.fragment.RegistrationPage3Fragment;
import org.o2o.WorkIt.fragment.RegistrationPage4Fragment;
import org.o2o.WorkIt.model.Language;
import org.o2o.WorkIt.model.api.RegisterUserModel;
import org.o2o.WorkIt.model.api.response.GetUserRegisterDropDownResponse;
import org.o2o.WorkIt.model.api.response.LoginResponse;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.util.AppUtil;
import org.o2o.WorkIt.util.AvatarUtil;
import org.o2o.WorkIt.util.LocaleHelper;
import org.o2o.WorkIt.view.NoSwipeViewPager;
import org.o2o.WorkIt.view.ProfileFieldView;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.FormValidationUtil;
import us.ixbebex.util.IoUtil;
import us.ixbebex.util.PhotoUtil;

public class RegisterEmailActivity
		extends _Activity
{
	private final String					TAG = RegisterEmailActivity.class.getSimpleName();
	/**
	 * Request codes and permission codes both use the values 1 and 2. Activity results and
	 * permission results arrive in separate callbacks, so the same number is never read as both
	 * kinds.
	 */
	private static final int				REQUEST_GALLERY = 1;
	private static final int				REQUEST_CAMERA = 2;
	private static final int				PERMISSION_GALLERY = 1;
	private static final int				PERMISSION_CAMERA = 2;
	/**
	 * Built in setupFormValidation and run only by attemptRegister; the pager pages use their own
	 * validators.
	 */
	private FormValidationUtil.FormValidation	mFormValidation;
	/**
	 * Returned by getSnackBarParent, so snackbars such as the permission-denied message attach to
	 * the root of this layout.
	 */
	@BindView(R.id.root_view) ViewGroup		vRootView;
	@Override
	public View getSnackBarParent()
	{
		return vRootView;
	}

	@BindView(R.id.register_email_avatar)ImageView vAvatar;
	@BindView(R.id.register_email_username)ProfileFieldView vUsername;
	@BindView(R.id.register_email_register)Button vRegister;
	@BindView(R.id.register_email_first_name)ProfileFieldView vFirstName;
	@BindView(R.id.register_email_last_name)ProfileFieldView vLastName;
	@BindView(R.id.register_email_email)ProfileFieldView vEmail;
	@BindView(R.id.register_email_phone_number)ProfileFieldView vPhone;
	@BindView(R.id.register_email_zip_code)ProfileFieldView vZipCode;
	@BindView(R.id.register_email_position) ProfileFieldView vPosition;
	@BindView(R.id.register_email_store_number) ProfileFieldView vStoreNumber;
	@BindView(R.id.register_email_password)ProfileFieldView vPassword;
	@BindView(R.id.register_email_confirm_password)ProfileFieldView vConfirmPassword;
	/**
	 * Swiping is turned off in onCreate, so pages change only through validateForm and
	 * onBackPressed.
	 */
	@BindView(R.id.registration_viewpager) NoSwipeViewPager vViewPager;
	@BindView(R.id.viewpager_label) TextView vViewPagerLabel;
	@BindView(R.id.registration_next) Button vNextButton;

	/**
	 * Stays null until the dropdown request succeeds. The Next listener checks it before touching
	 * any page.
	 */
	private RegistrationPagerAdapter adapter;
	/**
	 * The same instance is given to the adapter. The pages save into it, and register() reads from
	 * it.
	 */
	private RegisterUserModel userModel;

	/**
	 * When true, attemptRegister uploads mTemporaryCroppedAvatarUri after registering; when false
	 * it finishes at once.
	 */
	private boolean mIsCropSuccess;
	/**
	 * Both URIs point at temporary files that onDestroy deletes.
	 */
	private Uri						mTemporaryUncroppedCameraUri;
	private Uri						mTemporaryCroppedAvatarUri;

	/**
	 * The dropdown response body. register() searches its language list to map the chosen language
	 * id to a short code.
	 */
	private GetUserRegisterDropDownResponse vDropdown;

	/**
	 * Only the name of prefilled is read, as the key of a boolean extra that selects the seeded
	 * branch in onCreate.
	 */
	public enum Mode
	{
		prefilled, empty
	}
	/**
	 * Names of the extras read in prefilled mode. phoneNumber, memberId, firstName, lastName and
	 * email are read as strings; matchId, employer, state_id and department_id are read as ints.
	 */
	public enum Values
	{
		phoneNumber, memberId, matchId, firstName, lastName, email, employer, state_id, department_id
	}
	/**
	 * Keys of the result extras: register() sets phoneNumber and password, and finishAndLogin sets
	 * email and password.
	 */
	public enum Result
	{
		email, password, phoneNumber, lookupId, redirect_to
	}

	/**
	 * Carries no extras, so the prefilled flag reads false and onCreate takes the empty-model
	 * branch.
	 */
	public static Intent newIntent(Context context)
	{
		return new Intent(context, RegisterEmailActivity.class);
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.activity_register_email;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setupFormValidation();
		vConfirmPassword.getTextView()
						.setOnEditorActionListener(mConfirmPasswordActionListener);
		vRegister.setOnClickListener(mOnRegisterClickListener);
		vAvatar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The camera output URI is stored in a field because onRequestPermissionsResult
				// passes it to PhotoUtil again and onDestroy deletes its file.
				mTemporaryUncroppedCameraUri= IoUtil.generateTemporaryFileUri("user_avatar_temp_uncropped.jpg", getApplicationContext());
				PhotoUtil.getPhoto(RegisterEmailActivity.this,null,REQUEST_GALLERY,PERMISSION_GALLERY,REQUEST_CAMERA,PERMISSION_CAMERA,mTemporaryUncroppedCameraUri);
			}
		});

		// Both branches make the same dropdown request. They differ only in whether the new model
		// is seeded from extras before the adapter is attached.
		if(getIntent().getBooleanExtra(Mode.prefilled.name(),false)){
			Log.d(TAG, "prefilled one");
			ApiUtil.getApiInterface().getUserRegisterDropDowns().enqueue(new ApiCallback<GetUserRegisterDropDownResponse>()
			{
				@Override
				protected void onSuccess(Call<GetUserRegisterDropDownResponse> call, Response<GetUserRegisterDropDownResponse> response)
				{
					adapter = new RegistrationPagerAdapter(getSupportFragmentManager());
					adapter.setViewPager(vViewPager);
					userModel = new RegisterUserModel();
					Bundle bundle =getIntent().getExtras();
					Log.d(TAG, "values : " + bundle.getString(Values.phoneNumber.name())+", "+ bundle.getString(Values.firstName.name()));
					userModel.setPhoneNumber(bundle.getString(Values.phoneNumber.name()));
					userModel.setMemberId(bundle.getString(Values.memberId.name()));
					// Bundle.getInt returns 0 for an absent key and getString returns null, so
					// missing extras leave these defaults in the model.
					userModel.setMatchId(bundle.getInt(Values.matchId.name()));
					userModel.setFirstName(bundle.getString(Values.firstName.name()));
					userModel.setLastName(bundle.getString(Values.lastName.name()));
					userModel.setEmail(bundle.getString(Values.email.name()));
					userModel.setEmployer(bundle.getInt(Values.employer.name()));
					userModel.setState(bundle.getInt(Values.state_id.name()));
					userModel.setDepartment(bundle.getInt(Values.department_id.name()));

					vDropdown = response.body();
					// The user and dropdown are handed to the adapter before setAdapter, so the
					// pages can read them as soon as they are created.
					adapter.setUser(userModel);
					adapter.setUserDropdown(response.body());

					vViewPager.setAdapter(adapter);
					// Sets the label and button text for the first page, because onPageSelected
					// does not fire for the initial item.
					refreshLayout(vViewPager.getCurrentItem());


				}
			});
		}
		else {
			Log.d(TAG, "new one");
			ApiUtil.getApiInterface().getUserRegisterDropDowns().enqueue(new ApiCallback<GetUserRegisterDropDownResponse>()
			{
				@Override
				protected void onSuccess(Call<GetUserRegisterDropDownResponse> call, Response<GetUserRegisterDropDownResponse> response)
				{
					adapter = new RegistrationPagerAdapter(getSupportFragmentManager());
					adapter.setViewPager(vViewPager);
					userModel = new RegisterUserModel();

					vDropdown = response.body();
					adapter.setUser(userModel);
					adapter.setUserDropdown(response.body());

					vViewPager.setAdapter(adapter);
					refreshLayout(vViewPager.getCurrentItem());


				}
			});
		}
		vNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pages exist only once the dropdown request has set the adapter.
				if(adapter != null)
					validateForm(vViewPager.getCurrentItem());
			}
		});
		vViewPager.setPagingEnabled(false);

		vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Each page is found through the tag android:switcher:<pager id>:<position>. This
				// expects pages 0 to 2 to exist already; otherwise findFragmentByTag returns null.
				// All three pages are saved on every change, so going back also keeps edits made
				// on the page being left.
				RegistrationPage1Fragment page1 = (RegistrationPage1Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.registration_viewpager + ":" + 0);
				page1.save();
				RegistrationPage2Fragment page2 = (RegistrationPage2Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.registration_viewpager + ":" + 1);
				page2.save();

				Fragment page3 = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.registration_viewpager + ":" + 2);

				// Position 2 holds a RegistrationPage4Fragment for workit and a
				// RegistrationPage3Fragment for every other app, so the cast follows
				// AppUtil.getApp().
				if(AppUtil.getApp() != AppUtil.AppName.workit)
					((RegistrationPage3Fragment) page3).save();
				else if(AppUtil.getApp() == AppUtil.AppName.workit)
					((RegistrationPage4Fragment) page3).save();

				refreshLayout(position);
				vViewPager.invalidate();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The temporary files are deleted on a background thread, which keeps file I/O off the
		// main thread. Each URI is treated as a plain file path.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				if(mTemporaryUncroppedCameraUri!=null)
					(new File(mTemporaryUncroppedCameraUri.getPath())).delete();
				if(mTemporaryCroppedAvatarUri!=null)
					(new File(mTemporaryCroppedAvatarUri.getPath())).delete();
			}
		}).start();
	}

	TextView.OnEditorActionListener mConfirmPasswordActionListener = new TextView.OnEditorActionListener()
	{
		@Override
		public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent)
		{
			// IME_ACTION_GO comes from the keyboard's action key and IME_NULL comes from a
			// hardware enter key. Both start registration, and returning true consumes the event.
			if(id == EditorInfo.IME_ACTION_GO || id == EditorInfo.IME_NULL)
			{
				attemptRegister();
				return true;
			}
			return false;
		}
	};

	/**
	 * The Runnable passed to the form validation shows a loading dialog and sends the field texts
	 * to register. After a success without a cropped avatar, it dismisses the dialog and returns
	 * the credentials. Otherwise it uploads the avatar for the new user's id, then sends
	 * updateProfile with every field plus the avatar URL and finishes. A failed upload still
	 * finishes, without an avatar.
	 */
	private void attemptRegister()
	{
		mFormValidation.validate(new Runnable()
		{
			@Override
			public void run()
			{
				final ProgressDialog loadingDialog = AlertUtil.showLoadingDialog(RegisterEmailActivity.this);
				ApiUtil.getApiInterface()
						.register(vUsername.getText(),
								vFirstName.getText(),
								vLastName.getText(),
								vEmail.getText(),
								vPhone.getText(),
								vZipCode.getText(),
								vPosition.getText(),
								vStoreNumber.getText(),
								vPassword.getText())
						.enqueue(new ApiCallback<LoginResponse>(loadingDialog,false)
						{
							@Override
							protected void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response)
							{
								if(!mIsCropSuccess)
								{
									loadingDialog.dismiss();
									finishAndLogin();
								}
								else
								{
									// Uses the id of the first user in the response list as the
									// owner of the uploaded avatar.
									final long userId = response.body().getUsers().get(0).getId();
									AvatarUtil.uploadAvatar(mTemporaryCroppedAvatarUri, userId, getApplicationContext(), new AvatarUtil.UploadAvatarListener()
									{
										@Override
										public void onAvatarSuccess(String avatarUrl)
										{
											//send update profile request
											ApiUtil.getApiInterface()
													.updateProfile(userId,
															vUsername.getText(),
															vFirstName.getText(),
															vLastName.getText(),
															vEmail.getText(),
															vPhone.getText(),
															vZipCode.getText(),
															vPosition.getText(),
															vStoreNumber.getText(),
															vPassword.getText(),
															avatarUrl)
													.enqueue(new ApiCallback<LoginResponse>(loadingDialog,true)
													{
														@Override
														protected void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response)
														{
															finishAndLogin();
														}
													});
										}

										@Override
										public void onAvatarFail(Exception exception)
										{
											loadingDialog.dismiss();
											finishAndLogin();
										}
									});
								}
							}
						});
			}
		});
	}

	/**
	 * The caller receives the email and password that were typed, with RESULT_OK.
	 */
	private void finishAndLogin()
	{
		Intent result = new Intent();
		result.putExtra(Result.email.name(), vEmail.getText());
		result.putExtra(Result.password.name(), vPassword.getText());
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * Each of the eight listed fields must be non-empty; position and store number have no checks.
	 * Email and phone then get a format check through Patterns, in addition to the required check.
	 * The confirm field is checked against the password field.
	 */
	private void setupFormValidation()
	{
		ProfileFieldView[] fields = {
				vFirstName,
				vLastName,
				vEmail,
				vPhone,
				vZipCode,
				vUsername,
				vPassword,
				vConfirmPassword
		};

		mFormValidation = new FormValidationUtil.FormValidation();

		for(ProfileFieldView field : fields)
			mFormValidation.add(new FormValidationUtil.FieldValidation(field.getTextInputLayout(),R.string.register_email_error_field_required)
			{
				@Override
				public boolean validate(String value)
				{
					return !TextUtils.isEmpty(value);
				}
			});

		mFormValidation
				.add(new FormValidationUtil.FieldValidation(vEmail.getTextInputLayout(),R.string.register_email_error_invalid_email)
				{
					@Override
					public boolean validate(String value)
					{
						return Patterns.EMAIL_ADDRESS.matcher(value).matches();
					}
				})
				.add(new FormValidationUtil.FieldValidation(vPhone.getTextInputLayout(),R.string.register_email_error_invalid_phone)
				{
					@Override
					public boolean validate(String value)
					{
						return Patterns.PHONE.matcher(value).matches();
					}
				})
				.add(new FormValidationUtil.FieldValidation(vConfirmPassword.getTextInputLayout(),R.string.register_email_error_passwords_not_matching)
				{

					@Override
					public boolean validate(String confirmPassword)
					{
						// The value passed in is ignored; both texts are read from the views.
						// TextUtils.equals also counts two nulls as equal.
						String password = vPassword.getText();
						return TextUtils.equals(password, vConfirmPassword.getText());
					}
				});
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		// The same codes and camera URI are passed back to PhotoUtil so it can carry on with the
		// gallery or camera request. The Runnable shows a snackbar saying the permission was not
		// granted.
		PhotoUtil.onRequestPermissionsResult(this,null,REQUEST_GALLERY,PERMISSION_GALLERY,REQUEST_CAMERA,PERMISSION_CAMERA,mTemporaryUncroppedCameraUri,requestCode,permissions,grantResults,new Runnable()
		{
			@Override
			public void run()
			{
				AlertUtil.showSnackBar(getSnackBarParent(), getString(R.string.permission_was_not_granted));
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only passes the result to super and logs it; nothing here reads the returned photo.
		Log.d(TAG, "photo rcvd");
	}

	private void refreshLayout(int pageNumber)
	{
		// The label shows a one-based page number, so position 0 reads as page 1. Position 2 is
		// the last page, so its button shows the register label.
		vViewPagerLabel.setText(getApplicationContext().getResources().getString(R.string.registration_viewpager_page_label,(pageNumber+1)));
		if(pageNumber == 2)
		{
			vNextButton.setText(getApplicationContext().getResources().getString(R.string.register_register_button_label));
		}
		else
			vNextButton.setText(getApplicationContext().getResources().getString(R.string.next_step));
	}

	/**
	 * Pages 0 and 1 run their fragment's form validator, and its Runnable moves the pager forward
	 * one page. Page 2 first saves into the model, then validates synchronously and calls
	 * register() only when validation passes.
	 */
	private void validateForm(int currentItem)
	{
		switch (currentItem){
			case 0: RegistrationPage1Fragment page1 = (RegistrationPage1Fragment)getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.registration_viewpager + ":" + 0);
				page1.getFormValidator().validate(new Runnable()
				{
					@Override
					public void run() {
						vViewPager.setCurrentItem(1);
					}
				});
				break;
			case 1: RegistrationPage2Fragment page2 = (RegistrationPage2Fragment)getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.registration_viewpager + ":" + 1);
				page2.getFormValidator().validate(new Runnable()
				{
					@Override
					public void run() {
						vViewPager.setCurrentItem(2);
					}
				});
				break;
			case 2:
				// The third page is RegistrationPage4Fragment for workit and RegistrationPage3Fragment
				// for every other app, as RegistrationPagerAdapter builds it.
				if(AppUtil.getApp() != AppUtil.AppName.workit){
					RegistrationPage3Fragment page3 = (RegistrationPage3Fragment)getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.registration_viewpager + ":" + 2);
					page3.save();
					if(page3.validate()){
						register();
					}
				}
				else if(AppUtil.getApp() == AppUtil.AppName.workit){
					RegistrationPage4Fragment page4 = (RegistrationPage4Fragment)getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.registration_viewpager + ":" + 2);
					page4.save();
					if(page4.validate()){
						register();
					}
				}
				break;
		}

	}
	/**
	 * Posts the shared model and finishes with RESULT_OK once the server answers. The literal
	 * "local21" is the first argument to both endpoints.
	 */
	private void register(){


		// The endpoint is picked by AppUtil.getApp(): workit sends position and language id, every
		// other app sends the department of RegistrationPage3Fragment.
		if(AppUtil.getApp() != AppUtil.AppName.workit){
			ApiUtil.getApiInterface().registerNew(
					"local21",
					userModel.getEmail(),
					userModel.getFirstName(),
					userModel.getLastName(),
					userModel.getUserName(),
					userModel.getPhoneNumber(),
					userModel.getPassword(),
					userModel.getEmployer(),
					userModel.getState(),
					userModel.getDepartment(),
					userModel.getEmploymentStatus(),
					userModel.getProfileImage(),
					userModel.getMatchId()).enqueue(new ApiCallback<LoginResponse>()
			{
				@Override
				protected void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
					Log.d(TAG, "user registered successfully");
					// The caller gets back the phone number and password from the model, not the
					// email that finishAndLogin returns.
					Bundle bundle = new Bundle();
					bundle.putString(Result.phoneNumber.name(), userModel.getPhoneNumber());
					bundle.putString(Result.password.name(), userModel.getPassword());

					Intent result = new Intent();
					result.putExtras(bundle);
					setResult(RESULT_OK, result);
					finish();
				}
			});
		}
		else if(AppUtil.getApp() == AppUtil.AppName.workit) {

			ApiUtil.getApiInterface().registerNewOW(
					"local21",
					userModel.getEmail(),
					userModel.getFirstName(),
					userModel.getLastName(),
					userModel.getUserName(),
					userModel.getPhoneNumber(),
					userModel.getPassword(),
					userModel.getEmployer(),
					userModel.getState(),
					userModel.getPosition(),
					userModel.getEmploymentStatus(),
					userModel.getLanguageId(),
					userModel.getProfileImage(),
					userModel.getMatchId()).enqueue(new ApiCallback<LoginResponse>() {
				@Override
				protected void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
					Log.d(TAG, "user registered successfully");
					Bundle bundle = new Bundle();
					bundle.putString(Result.phoneNumber.name(), userModel.getPhoneNumber());
					bundle.putString(Result.password.name(), userModel.getPassword());

					Intent result = new Intent();
					result.putExtras(bundle);
					setResult(RESULT_OK, result);
					finish();
				}
			});
		}

		// This runs right after the request is enqueued, not in its callback, so the locale does
		// not wait for the server. lang starts as the current language. It is replaced by the
		// short code of any dropdown language whose id equals the model's language id, and the
		// last match wins. For example, if getLanguageId() returns 2, the entry with id 2 supplies
		// the code, and setLocale runs only when that code differs from the current one.
		String lang = LocaleHelper.getLanguage(getBaseContext());
		for(Language l : vDropdown.getLanguages())
			if(l.getId() == userModel.getLanguageId())
				lang = l.getShortCode();

		if(!lang.equals(LocaleHelper.getLanguage(getBaseContext())))
			LocaleHelper.setLocale(getBaseContext(),lang);

	}

	@Override
	public void onBackPressed() {
		// On page 0, back leaves the activity as usual. On any other page, it moves one page back,
		// which fires onPageSelected and saves every page.
		if(vViewPager.getCurrentItem() == 0)
			super.onBackPressed();
		else
			vViewPager.setCurrentItem(vViewPager.getCurrentItem() - 1);
	}

	/**
	 * Starts the same attemptRegister flow as the GO action on the confirm-password field.
	 */
	View.OnClickListener mOnRegisterClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			attemptRegister();
		}
	};
}
