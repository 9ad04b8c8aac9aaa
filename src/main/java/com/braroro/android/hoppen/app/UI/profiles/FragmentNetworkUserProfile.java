/*
 * Shows one user's profile, either the signed-in user's own or another user's. The User passed
 * through newInstance is read in onCreate, and isMyUser is fixed there by comparing ids.
 * onCreateView binds the views, draws once from that user, then fetches a fresh profile. When it
 * arrives, the profile replaces mUser and the screen is redrawn with the not-friend panel allowed.
 * mUser is shared by all handlers: bus events can replace it, and block-list checks and connect or
 * disconnect calls change its active flag. Each lifecycle callback is forwarded to a Facebook
 * UiLifecycleHelper so share dialog results are tracked.
 */
package com.braroro.android.hoppen.app.UI.profiles;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.Request;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment;
import com.braroro.android.hoppen.app.UI.photos.grid.FragmentPhotosGrid;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventFacebookStatus;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.busevents.events.EventUpdateUser;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.ConnectionsUtils;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.models.Photo;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.NetworkRequestHelper;
import com.braroro.android.hoppen.requests.ProfileRequestHelper;
import com.braroro.android.hoppen.requests.SocialRequestHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FragmentNetworkUserProfile extends BaseFragment  {

	/**
	 * Starts as the argument user. It is replaced by the server response in initData, and by the
	 * stored current user in onUserUpdateEvent. checkIsActive, connectPeople and disconnectPeople
	 * change its active flag in place.
	 */
	User mUser;
	/**
	 * Set once in initVars. It decides the edit menu, which panels initViews shows, and whether a
	 * fetched profile is saved to disk.
	 */
	boolean isMyUser;
	/**
	 * Bundle key under which newInstance stores the user and initVars reads it back.
	 */
	public static final String USER= "user";



	@InjectView(R.id.lLUserProfileMyUserOptions) LinearLayout lLMyUserOptions;
	@InjectView(R.id.lLUserProfileNotFriend) LinearLayout lLNotFriend;
	@InjectView(R.id.lLUserProfileOtherUserOptions) LinearLayout lLOtherUserOptions;
	@InjectView(R.id.lLUserProfilePhotos) LinearLayout lLPhotos;
	@InjectView(R.id.iVUserProfile) ImageView iVPhoto;
	@InjectView(R.id.tVUserProfileName) TextView tVName;
	@InjectView(R.id.tVUserProfileOtherPlans) TextView tVOtherPlans;
	@InjectView(R.id.tVUserProfileOtherEvents) TextView tVOtherEvents;
	@InjectView(R.id.lLUserProfileSignFacebook) LinearLayout lLSignFacebook;
	@InjectView(R.id.lLUserProfileContacts) LinearLayout lLContacts;
	@InjectView(R.id.bUserProfileManage) Button bManage;
	@InjectView(R.id.iBInviteAction) ImageView plusButton;
	@InjectView(R.id.bStatus) TextView statusButton;
    /**
     * Index order matches the slot numbers, which showPictures uses to place photo i and
     * goToPhotoSlide uses to map ids to positions.
     */
    @InjectViews({R.id.vUserProfilePhoto1, R.id.vUserProfilePhoto2, R.id.vUserProfilePhoto3, R.id.vUserProfilePhoto4}) List<View> photosViews;


    /**
     * Created in onCreate and called from each lifecycle override and onActivityResult, so share
     * dialog calls started in onInviteFriends can be matched to their results.
     */
    private UiLifecycleHelper uiHelper;


    /**
     * The user goes into the fragment arguments, not a field, so Android restores it when it
     * recreates the fragment. initVars reads it back under USER.
     */
    public static FragmentNetworkUserProfile newInstance(User user){
		FragmentNetworkUserProfile frg = new FragmentNetworkUserProfile();

		Bundle args = new Bundle();
		args.putSerializable(FragmentNetworkUserProfile.USER, user);
        frg.setArguments(args);

        return frg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu to be called at all. initVars runs right after, so
		// isMyUser is set before the menu is built.
		setHasOptionsMenu(true);
		initVars();
        if (getActivity() != null) {
            uiHelper = new UiLifecycleHelper(getActivity(), null);
            uiHelper.onCreate(savedInstanceState);
        }
	}

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands the result to the helper so it can close out a pending share dialog call. Both
        // callbacks take no further action.
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {

            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {

            }
        });
    }

    @Override
	public void onResume() {
		super.onResume();
        uiHelper.onResume();
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
	public void onPause() {
		super.onPause();
        uiHelper.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
	    View rootView = inflater.inflate(R.layout.fragment_network_user_profile, container, false);
		// Must come before initViews, whose check on tVName being null would otherwise skip all
		// drawing.
		ButterKnife.inject(this, rootView);
		
		// The first draw uses the argument user with showNotFriend false, so for a non-friend the
		// not-friend panel and invite buttons keep their layout state. They change only when
		// initData's response redraws with true.
		initViews(false);
		initData();
		
		return rootView;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the view fields are null, so network callbacks that arrive later reach
		// initViews or showPictures and skip drawing.
		ButterKnife.reset(this);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The edit action is only offered on one's own profile.
		if (isMyUser){
			inflater.inflate(R.menu.menu_edit, menu);
		}	
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()){
			case R.id.action_edit:
				((MainActivity) getActivity()).goToMyProfileEdit();
				break;
		}
		
		// Reports every item as handled, including ids other than action_edit.
		return true;
	}
	
    @OnClick({ R.id.vUserProfilePhoto1, R.id.vUserProfilePhoto2, R.id.vUserProfilePhoto3, R.id.vUserProfilePhoto4 })
    public void goToPhotoSlide(View view) {
        if (getActivity() != null) {
            int tempPosition = 0;
            switch (view.getId()) {
                case R.id.vUserProfilePhoto1:
                    break;
                case R.id.vUserProfilePhoto2:
                    tempPosition = 1;
                    break;
                case R.id.vUserProfilePhoto3:
                    tempPosition = 2;
                    break;
                case R.id.vUserProfilePhoto4:
                    tempPosition = 3;
                    break;
                default:
                    break;
            }
            // A final copy is needed so the anonymous callback can capture the index.
            final int position = tempPosition;
            BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());
            ProfileRequestHelper.getPhotos(mUser.getId(), 0, new HoppenCallback<ArrayList<Photo>>(Photo.class) {
                @Override
                public void onSuccess(final ArrayList<Photo> response, final Pagination pagination) {
                    super.onSuccess(response);
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    // The response can arrive after the fragment has left its activity, so the
                    // cast and navigation are guarded.
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).goToPhotoSlides(position, response, pagination.getTotal(), 1, FragmentPhotosGrid.GalleryType.USER, mUser.getDisplay_name(), mUser.getId(), false);
                    }
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    super.onFailure(t, error);
                }
            });
        }


    }
    
    @Subscribe
    public void onUserUpdateEvent(EventUpdateUser event){
    	// On one's own profile, redraws from the stored current user, with the not-friend panel allowed.
    	if (isMyUser) {
    		mUser= User.getCurrentUser();
    		initViews(true);
    	}
    }


    @Subscribe
    public void onCheckFacebookStatusEvent(EventFacebookStatus event){
        // The sign-in panel is shown exactly when the event reports Facebook as not connected.
        showFacebookConnect(!event.isConnected());
    }
    
    @OnClick(R.id.bUserProfileAllPhotos)
    public void goToPhotoGrid(){
    	((MainActivity) getActivity()).goToPhotosGrid(FragmentPhotosGrid.GalleryType.USER, mUser.getDisplay_name(), mUser.getId(), false);
    }


    @OnClick(R.id.lLUserProfileMyGroupsInternal)
    public void goToGroups(View view){
        ((MainActivity) getActivity()).goToGroups();
    }

    @OnClick(R.id.lLUserProfileMyEventsInternal)
    public void goToMyEvents(View view){
        ((MainActivity) getActivity()).goToMyEvents();
    }
    
    @OnClick(R.id.lLUserProfileOtherPlansInternal)
    public void goToOtherPlans(){
    	((MainActivity) getActivity()).goToOtherPlans(mUser);
    }
    
    @OnClick(R.id.lLUserProfileOtherEventsInternal)
    public void goToOtherEvents(){
    	((MainActivity) getActivity()).goToOtherEvents(mUser);
    }
    
    @OnClick(R.id.lLUserProfileMyHoppenConnectionsInternal)
    public void goToManageConnection(){
    	((MainActivity) getActivity()).goToManageConnections();
    }

    @OnClick(R.id.bUserProfileManage)
    public void onManageConnectionClick(){
        // The dialog lists a single option whose label depends on the active flag when the dialog
        // is built. For example, an active user sees the disconnect label. The click handler reads
        // the flag again and ignores position, since only one row exists.
        EventFragmentDialog eventDialog=new EventFragmentDialog();
        eventDialog.setDialogType(HoppenDialogFragment.DialogType.LIST_SINGLE);

        String[] options=new String[1];

        if(mUser.isActive()){
            options[0]=getString(R.string.user_profile_option_disconnect);
        }else{
            options[0]=getString(R.string.user_profile_option_reconnect);
        }

        eventDialog.setContentList(options);
        eventDialog.setListClickListener(new HoppenDialogFragment.OnListItemClickListener() {
            @Override
            public void onListItemClicked(HoppenDialogFragment dialog, View button, int position) {
                if(mUser.isActive()){
                    disconnectPeople();
                }else{
                    connectPeople();
                }
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state.
                dialog.dismissAllowingStateLoss();
            }
        });
        eventDialog.setShowCancel(true);

        BusProvider.getInstance().postOnUIThread(eventDialog, getActivity());
    }

    @OnClick(R.id.tVUserProfileFacebookInvite)
    public void onInviteFriends(){
        if (getActivity() != null) {
            FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(getActivity())
                    .setName(getString(R.string.facebook_title))
                    .setCaption(getString(R.string.facebook_body))
                    .setLink(getString(R.string.facebook_link))
                    .build();
            // Registers the presented dialog with uiHelper so its result, delivered through
            // onActivityResult, can be matched.
            uiHelper.trackPendingDialogCall(shareDialog.present());
        }
    }


    @OnClick(R.id.tVUserProfileContacts)
    public void onContactsClick(){
        ((MainActivity) getActivity()).goToInviteFriendsHoppen(true);
    }
	
	private void initVars(){
		// Expects the fragment to have been built through newInstance, which is what puts the user
		// into the arguments.
		this.mUser=(User)getArguments().getSerializable(USER);
		isMyUser=(mUser.getId()==User.getCurrentUser().getId());
	}
	
	private void initData(){
		// On success the response replaces mUser before anything else, so later flags and redraws
		// use the fresh object. Own profiles are saved to disk. For other users, the block check
		// starts in the background, and initViews(true) runs without waiting for it, because only
		// the manage dialog reads the active flag.
		ProfileRequestHelper.getProfile(mUser.getId(), new HoppenCallback<User>(User.class) {
			@Override
			public void onSuccess(User response) {
				super.onSuccess(response);
				mUser=response;
				if(isMyUser){
					response.saveToDisk();
				}else{
					checkIsActive();
				}
                initViews(true);
			}

			@Override
			public void onFailure(Throwable t, String error) {
				super.onFailure(t, error);
			}
		});

	}
	
	// The user counts as inactive when found in the blocked friends list
	private void checkIsActive(){
		// The flag is set to true first and turned false only if a blocked user has the same id.
		// For example, if the blocked ids are 4 and 9 and mUser is 9, the result is inactive. A
		// null list leaves the user active.
		SocialRequestHelper.getBlockedFriends("", new HoppenCallback<ArrayList<User>>(User.class) {
			
			@Override
			public void onSuccess(ArrayList<User> response) {
				super.onSuccess(response);
				
				mUser.setIsActive(true);
				if(response!=null){
					for(User currentUser : response){
						if(mUser.getId()==currentUser.getId()){
							mUser.setIsActive(false);
							return;
						}
					}	
				}
			}
			
			@Override
			public void onFailure(Throwable t, String error) {
				super.onFailure(t, error);
				// Posts an event that hides the progress dialog.
				BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
			}
		});

	}
	
	
	private void showPictures(){
		// Skips drawing if the fragment has no activity or its views have been reset. First and
		// last names go on two lines, and the avatar is loaded as a circular thumbnail.
		if(getActivity() != null && tVName != null) {
			tVName.setText(mUser.getFirst_name() + "\n" + mUser.getLast_name());
			Glide.with(GlobalContext.getContext()).load(ImageUtils.generateThumbnailUrl(mUser.getImage()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_profile)
                    .transform(new GlideCircleTransform())
                    .into(iVPhoto);
            ArrayList<Photo> data = mUser.getFour_photos();
			
			// All slots are hidden first so photos from an earlier draw don't stay visible when
			// the new list is shorter.
			for(View view: photosViews){
				view.setVisibility(View.GONE);
			}

			// Photos are shown only for one's own profile or a friend's, and only if the list is
			// non-empty. Each photo fills the slot with the same index, so the list can hold at
			// most four entries to match the four slots. For example, two photos make slots 0 and
			// 1 visible and leave 2 and 3 hidden.
			if (data!=null && data.size() > 0 && (isMyUser || mUser.isIs_friend())) {
				lLPhotos.setVisibility(View.VISIBLE);

				for (int i = 0; i < data.size(); i++) {
					View currentView = photosViews.get(i);
					currentView.setVisibility(View.VISIBLE);
                    Glide.with(GlobalContext.getContext()).load(ImageUtils.generateThumbnailUrl(data.get(i).getImage()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into((ImageView) currentView.findViewById(R.id.iVPhotosGrid));
                    // The flag icon appears on a photo with a flag count above zero and is hidden
                    // otherwise, so reused slots are reset either way.
                    if (data.get(i).getFlag_count() > 0) {
						currentView.findViewById(R.id.iVPhotosGridFlag).setVisibility(View.VISIBLE);
					} else {
						currentView.findViewById(R.id.iVPhotosGridFlag).setVisibility(View.GONE);
					}

				}
			}else{
				lLPhotos.setVisibility(View.GONE);				
			}	
		}
	
	}
	
	private void initViews(boolean showNotFriend){
		// Runs before the guard, so mUser must be set even when the views are gone.
		System.out.println("mUser.getConnection_status() " +  mUser.getConnection_status());
		
		if(getActivity() != null && tVName != null) {

			showPictures();
			
			
			
			// Own profile shows only the self options and hides every friend and invite control
			// and the Facebook panel.
			if(isMyUser){
				AnalyticsUtils.trackScreen(R.string.analytics_screen_my_profile);
				lLMyUserOptions.setVisibility(View.VISIBLE);
				lLNotFriend.setVisibility(View.GONE);
				lLOtherUserOptions.setVisibility(View.GONE);
				bManage.setVisibility(View.GONE);
				plusButton.setVisibility(View.GONE);
				statusButton.setVisibility(View.GONE);
				
				
				showFacebookConnect(false);
				
			}else{
				AnalyticsUtils.trackScreen(R.string.analytics_screen_friend_profile);
				// A friend gets the plans and events links, labelled with the first name, and the
				// manage button. If the user is not a friend and showNotFriend is false, only the
				// pictures are redrawn.
				if(mUser.isIs_friend()){
					lLNotFriend.setVisibility(View.GONE);
					lLOtherUserOptions.setVisibility(View.VISIBLE);
					bManage.setVisibility(View.VISIBLE);
					tVOtherPlans.setText(getString(R.string.user_profile_other_plans, mUser.getFirst_name()));
					tVOtherEvents.setText(getString(R.string.user_profile_other_events, mUser.getFirst_name()));
					lLContacts.setVisibility(View.GONE);
					plusButton.setVisibility(View.GONE);
					statusButton.setVisibility(View.GONE);
				}else if(showNotFriend){
					lLNotFriend.setVisibility(View.VISIBLE);
					lLOtherUserOptions.setVisibility(View.GONE);
					bManage.setVisibility(View.GONE);
					plusButton.setImageResource(R.drawable.btn_add);
					// The status invited means a request is already outstanding, so the pending
					// label replaces the add button.
					if( mUser.getConnection_status().equals("invited")) {
						plusButton.setVisibility(View.GONE);
                        statusButton.setVisibility(View.VISIBLE);
                        statusButton.setText("PENDING");
                    }else{
						plusButton.setVisibility(View.VISIBLE);
						statusButton.setVisibility(View.GONE);
					}


					// The buttons switch to pending right away, without waiting for the server. A
					// failed request leaves them that way and offers a retry through a snackbar.
					plusButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							System.out.println("In plus button of " + mUser.getFirst_name());
							sendRequest(mUser);
							plusButton.setVisibility(View.GONE);	
							statusButton.setText("PENDING");	
							statusButton.setVisibility(View.VISIBLE);
						}
					});
					// Tapping pending cancels the request and shows the add button again, also
					// without waiting for the reply.
					statusButton.setOnClickListener(new View.OnClickListener() {							
						@Override
						public void onClick(View v) {
							System.out.println("In status button of " + mUser.getFirst_name());
							cancelRequest(mUser);
							plusButton.setVisibility(View.VISIBLE);		
							statusButton.setVisibility(View.GONE);
						}
					});
				}	
			}
		}	
	}


	
	/**
	 * Logs an analytics event, then asks the server to cancel the request to _user. On failure the
	 * message depends on the cause: a missing connection gets the no-internet text, and anything
	 * else gets the generic cancel failure text. The snackbar's retry action calls this method
	 * again with the same user, which logs another analytics event.
	 */
	final void cancelRequest(final User _user){
		AnalyticsUtils.trackEvent(R.string.analytics_network_category_cancel_invite, R.string.analytics_network_action_cancel_invite, R.string.analytics_network_label_cancel_invite);
		NetworkRequestHelper.cancelRequest(_user, new HoppenCallback<String>(String.class) {

			@Override 
			public void onSuccess(String response) {
				super.onSuccess(response);
			}

			@Override
			public void onFailure(Throwable t, String error) {
				String message = GlobalContext.getString(R.string.network_cancel_request_fail_message);
				if (t instanceof Request.NoNetworkConnection) {
					message = GlobalContext.getString(R.string.hoppen_not_internet);
				}

				EventSnackbarMessage eventSnack = new EventSnackbarMessage();
				eventSnack.setText(message);
				eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
				eventSnack.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
					@Override
					public void onActionClicked() {
						cancelRequest(_user);
					}
				});
				BusProvider.getInstance().postOnNonUIThread(eventSnack);
			}
		});
	}

	/**
	 * Same flow as cancelRequest, but sends the request. A tap on retry re-runs the whole method,
	 * including the analytics event.
	 */
	final void sendRequest(final User _user){
		AnalyticsUtils.trackEvent(R.string.analytics_network_category_send_invite, R.string.analytics_network_action_send_invite, R.string.analytics_network_label_send_invite);
		NetworkRequestHelper.sendRequest(_user, new HoppenCallback<String>(String.class) {

			@Override 
			public void onSuccess(String response) {
				super.onSuccess(response);
			}

			@Override
			public void onFailure(Throwable t, String error) {
				String message = GlobalContext.getString(R.string.network_send_request_fail_message);
				if (t instanceof Request.NoNetworkConnection) {
					message = GlobalContext.getString(R.string.hoppen_not_internet);
				}
				EventSnackbarMessage eventSnack = new EventSnackbarMessage();
				eventSnack.setText(message);
				eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
				eventSnack.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
					@Override
					public void onActionClicked() {
						sendRequest(_user);
					}
				});
				BusProvider.getInstance().postOnNonUIThread(eventSnack);
			}
		});
	}
    /**
     * Toggles the Facebook sign-in panel between visible and gone.
     */
    private void showFacebookConnect(boolean show){

        if(show){
            lLSignFacebook.setVisibility(View.VISIBLE);
        }else{
            lLSignFacebook.setVisibility(View.GONE);
        }
    }
	
	/**
	 * Unblocks mUser and marks it active only after the server succeeds. On failure, the
	 * snackbar's retry action repeats the call.
	 */
	final void connectPeople(){			
		SocialRequestHelper.unBlockFriend(mUser, new HoppenCallback<Boolean>(Boolean.class) {

			@Override
			public void onSuccess(Boolean response) {
				super.onSuccess(response);
				mUser.setIsActive(true);
			}

			@Override
			public void onFailure(Throwable t, String error) {
				super.onFailure(t, error);
				String message = GlobalContext.getString(R.string.event_detail_upload_fail);
				if (t instanceof Request.NoNetworkConnection) {
					message = GlobalContext.getString(R.string.hoppen_not_internet);
				}
				EventSnackbarMessage event = new EventSnackbarMessage();
				event.setText(message);
				event.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
				event.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
					@Override
					public void onActionClicked() {
						connectPeople();
					}
				});
				BusProvider.getInstance().postOnNonUIThread(event);
			}
		});
	}

	
	/**
	 * showFirstDisconnect runs on every attempt, retries included, before the block request is
	 * sent. mUser becomes inactive only after the server succeeds.
	 */
	final void disconnectPeople(){	
		
		ConnectionsUtils.showFirstDisconnect();
		
		SocialRequestHelper.blockFriend(mUser, new HoppenCallback<Boolean>(Boolean.class) {

			@Override
			public void onSuccess(Boolean response) {
				super.onSuccess(response);
				mUser.setIsActive(false);	
			}

			@Override
			public void onFailure(Throwable t, String error) {
				super.onFailure(t, error);
				String message = GlobalContext.getString(R.string.event_detail_upload_fail);
				if (t instanceof Request.NoNetworkConnection) {
					message = GlobalContext.getString(R.string.hoppen_not_internet);
				}
				EventSnackbarMessage event = new EventSnackbarMessage();
				event.setText(message);
				event.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
				event.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
					@Override
					public void onActionClicked() {
						disconnectPeople();
					}
				});
				BusProvider.getInstance().postOnNonUIThread(event);
			}
		});
	}








}
