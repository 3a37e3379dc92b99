/*
 * Shows a full-screen picture gallery that the user pages through by swiping left or right on a
 * ViewFlipper, wrapping around at both ends of IMAGES1. Each swipe adds a fresh ImageView, flips
 * to it and removes the old one, so the flipper holds one picture at a time. Any touch shows the
 * side arrow layouts and schedules them to hide after 3 seconds. A result from request 1 jumps
 * straight to a chosen picture.
 */
package kr.zensarix.photoapp017;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import kr.co.eltarex.lib.EarlyActivity;
import kr.co.eltarex.lib.EarlyUtils;

public class App_Pictorial extends EarlyActivity implements View.OnTouchListener {
	
	
	
	ViewFlipper flipper;
	View Right_layout, Right_button, Left_layout, Left_button;
	/**
	 * Index of the picture currently shown in IMAGES1.
	 */
	int pictureIndex, v,k, jj;
	Context context;
	
	Handler tHandler, aHandler;
	
	View dialogLayout;
	
	
	AlertDialog.Builder aDialog;
	
	/**
	 * X positions of the last down and up events; on ACTION_UP they are compared to decide the
	 * swipe direction.
	 */
	float xAtDown, xAtUp;
	/**
	 * The pending hide task, kept so the next touch can cancel it before scheduling a new one.
	 */
	private Runnable hideButtons;
															
	
	/**
	 * Order here is display order; pictureIndex indexes into it and wraps at both ends.
	 */
	Integer[] IMAGES1 = { R.drawable.view_01, R.drawable.view_02,R.drawable.view_03,
			R.drawable.view_04, R.drawable.view_05,R.drawable.view_06,
			R.drawable.view_07, R.drawable.view_08,	R.drawable.view_09,
			R.drawable.view_10, R.drawable.view_11,	R.drawable.view_12,
			R.drawable.view_13, R.drawable.view_14,	R.drawable.view_15,
			R.drawable.view_16, R.drawable.view_17,	R.drawable.view_18,
			R.drawable.view_19, R.drawable.view_20,	R.drawable.view_21,
			R.drawable.view_22, R.drawable.view_23,	R.drawable.view_24,
			R.drawable.view_25, R.drawable.view_26,	R.drawable.view_27,											
			R.drawable.view_28, R.drawable.view_29,	R.drawable.view_30,   };
	
	
	/**
	 * Null until the first touch, then replaced with a new Handler on every touch.
	 */
	private Handler mHandler;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pictorial);
		
		// title bar color change
		View titleView = getWindow().findViewById(android.R.id.title);
		
		// Colors the parent of the window's title view black, which tints the title bar.
		View parent = (View) titleView.getParent();
		parent.setBackgroundColor(Color.BLACK);
		
		Left_layout = findViewById(R.id.left_lay);
		Right_layout = findViewById(R.id.right_lay);
		Left_button = findViewById(R.id.left_btn);
		Right_button = findViewById(R.id.right_btn);
		
		flipper = findViewById(R.id.viewFlipper);
		flipper.setOnTouchListener(this);
		
		// The flipper starts with one child showing IMAGES1[0], and every later swipe keeps it at
		// one child.
		pictureIndex = 0;
		
		ImageView picture = new ImageView(this);
		picture.setScaleType(ImageView.ScaleType.FIT_XY);
		flipper.addView(picture, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		picture.setImageResource( IMAGES1[pictureIndex] );
		
		context = getApplicationContext();
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if( resultCode == RESULT_OK )
		{
			switch ( requestCode )
			{
			case 1:
				Right_layout.setVisibility(View.INVISIBLE);
				Left_layout.setVisibility(View.INVISIBLE);
				// Request 1 returns a picture index under the extra "data", defaulting to 0, which
				// is used directly as an index into IMAGES1.
				pictureIndex = data.getIntExtra( "data", 0 );

				
				ImageView picture = new ImageView(this);
				picture.setScaleType(ImageView.ScaleType.FIT_XY);
				flipper.addView(picture);
				picture.setImageResource( IMAGES1[pictureIndex] );
				// Only the in animation is changed, so the outgoing picture uses whatever out
				// animation the last swipe set.
				flipper.setInAnimation(AnimationUtils.loadAnimation(this.getBaseContext(),R.anim.intro_in));
				flipper.showNext();
				// showNext moves to the added child; removing the child before it turns children 0
				// and 1 into just the new picture at 0.
				if( flipper.getDisplayedChild() > 0 )
					flipper.removeViewAt( flipper.getDisplayedChild() - 1 );
				break;
			}
		}
	};
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
 		
		// Only touches on the flipper are handled; returning true consumes the gesture, so the
		// later ACTION_UP also arrives here.
		if (v == flipper) {
			
			// A new ImageView is built on every event but is added to the flipper only when an up
			// event completes a swipe.
			ImageView picture = new ImageView(this);
			picture.setScaleType( ImageView.ScaleType.FIT_XY );

			if (v == flipper) {
				
				if(k == 1){
					k = 0;
					tHandler.removeMessages( 0 );
				}

				Right_button.setBackgroundResource(R.layout.rightbtn);
				Left_button.setBackgroundResource(R.layout.leftbtn);
				
				try{
					// On the first touch mHandler is still null, so this throws and the empty
					// catch lets the code carry on.
					mHandler.removeCallbacks(hideButtons);
				}catch(Exception e){ }
				
				
				// Every event, moves included, shows both arrow layouts again and restarts the
				// 3000 ms hide timer.
				Right_layout.setVisibility(View.VISIBLE);
				Left_layout.setVisibility(View.VISIBLE);
				

				// hide the navigation buttons again after 3 seconds
				mHandler = new Handler();
				hideButtons = new Runnable(){
					public void run() {
						Right_layout.setVisibility(View.INVISIBLE);
						Left_layout.setVisibility(View.INVISIBLE);
					}
				};
				mHandler.postDelayed(hideButtons, 3000);
			}

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				xAtDown = event.getX();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				xAtUp = event.getX();
				// A swipe needs more than 20 pixels of travel. Down at 300 and up at 250 gives 270
				// < 300, a left swipe to the next picture, while up at 290 matches neither branch
				// and nothing changes.
				if (xAtUp + 20 < xAtDown) {
					pictureIndex++;
					// Wraps forward: from the last index, 29 for 30 pictures, the next one is 0.
					if (pictureIndex > (IMAGES1.length - 1))
						   pictureIndex = 0;					
					
					// On forward swipes that land on 3, 6 and so on up to 27, showPasAPPForAlbum
					// is called when isInstalledTsore reports true; index 0, reached by wrapping,
					// is not among them.
					if(pictureIndex == 3 && EarlyUtils.isInstalledTsore(this) )  { 
						EarlyUtils.showPasAPPForAlbum( this );
					}
					
					if(pictureIndex == 6 && EarlyUtils.isInstalledTsore(this) )  {
						EarlyUtils.showPasAPPForAlbum( this );
					}
					
					if(pictureIndex == 9 && EarlyUtils.isInstalledTsore(this) )  {
						EarlyUtils.showPasAPPForAlbum( this );
					}
					
					if(pictureIndex == 12 && EarlyUtils.isInstalledTsore(this) )  {
						EarlyUtils.showPasAPPForAlbum( this );
					}
					
					if(pictureIndex == 15 && EarlyUtils.isInstalledTsore(this) )  {
						EarlyUtils.showPasAPPForAlbum( this );
					}

					if(pictureIndex == 18 && EarlyUtils.isInstalledTsore(this) )  {		
						EarlyUtils.showPasAPPForAlbum( this ); 						
					}
					
					if(pictureIndex == 21 && EarlyUtils.isInstalledTsore(this) )  {		
						EarlyUtils.showPasAPPForAlbum( this );						
					}
					
					if(pictureIndex == 24 && EarlyUtils.isInstalledTsore(this) )  {		
						EarlyUtils.showPasAPPForAlbum( this );						
					}
					
					if(pictureIndex == 27 && EarlyUtils.isInstalledTsore(this) )  {		
						EarlyUtils.showPasAPPForAlbum( this );						
					}
					
					// Same add, show and remove sequence as in onActivityResult, but with the left
					// push animations.
					flipper.addView(picture);
					picture.setImageResource( IMAGES1[pictureIndex] );
					Right_button.setBackgroundResource(R.layout.rightbtn_on);
					// Only the arrow for the direction just swiped stays visible, drawn with its
					// highlighted background.
					Left_layout.setVisibility(View.INVISIBLE);
					FlipperAnim_left();
					flipper.showNext();
					if( flipper.getDisplayedChild() > 0 )
						flipper.removeViewAt( flipper.getDisplayedChild() - 1 );
				} else if (xAtUp > xAtDown + 20) {
					Left_button.setBackgroundResource(R.layout.leftbtn_on);
					Right_layout.setVisibility(View.INVISIBLE);

					pictureIndex--;
					// Wraps backward: from 0 the previous index is IMAGES1.length - 1.
					if (pictureIndex < 0)
						pictureIndex = IMAGES1.length - 1;
					
					flipper.addView(picture);
					picture.setImageResource( IMAGES1[pictureIndex] );
					FlipperAnim_right();
					flipper.showNext();
					if( flipper.getDisplayedChild() > 0 )
						flipper.removeViewAt( flipper.getDisplayedChild() - 1 );
				}
			}
			return true;
		} else {
			return false;
		}
	}
 
	/**
	 * Sets the in and out animations used when swiping to the next picture.
	 */
	public void FlipperAnim_left(){
		  flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		  flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));		  
	}
	
	/**
	 * Sets the in and out animations used when swiping to the previous picture.
	 */
	public void FlipperAnim_right(){
		  flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
		  flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));	
	}
	
	/**
	 * Sets both intro animations on the flipper, loading them through the base context.
	 */
	public void FlipperAnim_Intro(){
		  flipper.setInAnimation(AnimationUtils.loadAnimation(this.getBaseContext(),R.anim.intro_in));
		  flipper.setOutAnimation(AnimationUtils.loadAnimation(this.getBaseContext(),R.anim.intro_out));	
	}
	

}
