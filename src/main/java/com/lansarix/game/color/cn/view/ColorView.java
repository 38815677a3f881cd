/*
 * Runs a tile-sorting board. onSizeChanged splits the view into a grid of slots and fills it with
 * colors blended from the level's four corners. order maps each slot to the color index shown
 * there, and the identity order means solved. setLevel must come before layout, because
 * onSizeChanged reads the level, and layout must come before updateOrder or startRound. A round
 * scrambles order behind a shrink-and-grow intro, then touches pick a tile and a target, and
 * animateTo flies the pair into each other's slots and swaps them in order. Pinned tiles never
 * move; touching one plays a short shake.
 */
package com.lansarix.game.color.cn.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lansarix.game.color.cn.R;
import com.lansarix.game.color.cn.bean.GameProgress;
import com.lansarix.game.color.cn.bean.Level;
import com.lansarix.game.color.cn.ui.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All drawing uses coordinates centered on the view; dotRects, dragRect and swapRect live in that
 * space, and touch points are shifted by half the view size before use.
 */
public class ColorView extends View {
	
	/**
	 * Stagger of the intro shrink: the k-th free tile only starts shrinking once expandSize passes
	 * k times this value.
	 */
	private float delaySize = 10;
	
	private int viewWidth;
	
	private int viewHeight;
	
	/**
	 * Gates dragging in ACTION_MOVE and the release handling in handleTouchUp.
	 */
	private boolean touchDown;
	
	/**
	 * 每个色块的宽度
	 */
	private float dotWidth;
	
	/**
	 * 每个色块的高度
	 */
	private float dotHeight;
	
	/**
	 * 圆心坐标与(0, 0)的X偏移量
	 */
	private float offsetX;
	
	/**
	 * 圆心坐标与(0, 0)的Y偏移量
	 */
	private float offsetY;
	
	private Bitmap hintBitmap;
	
	private Bitmap winBitmap;
	
	/**
	 * Opacity of the hint hand from 0 to 1. -1 hides it, and when a move ends it tells whether
	 * that move was the startHint demo.
	 */
	float hintAlpha=-1;
	
	/**
	 * Opacity of the win image; setLevel sets it to 1 for a finished level, and showWinAnimation
	 * fades it in from 0.
	 */
	float winAlpha;
	
	/**
	 * Radius of the black dot that marks a pinned tile.
	 */
	private float pinRadius;
	
	private GestureDetector gestureDetector;
	/**
	 * Outline of the pinned tile being shaken, rebuilt by rotatePinnedPath on each frame.
	 */
	Path rotatedPath;
	/**
	 * True while the board takes touches and selectSecond; off during the intro, after reset and
	 * after a win.
	 */
	boolean gameActive;
	/**
	 * Count of real swaps, reported to the listener and stored with the saved progress.
	 */
	int step=0;
	boolean showWin;
	/**
	 * Set once the detector sees a scroll or long press, which turns the touch into a drag.
	 */
	boolean scrolling;
	/**
	 * Set by setLevel; when true, updateOrder only picks the draw mode and starts no round.
	 */
	private boolean animated;
	/**
	 * 手指按下点与色块左上角x方向偏移量
	 */
	private float dragOffsetX;
	
	/**
	 * 手指按下点与色块左上角y方向偏移量
	 */
	private float dragOffsetY;
	
	/**
	 * Counts finished pin shakes, wrapping through 0, 1 and 2.
	 */
	int cycleIndex;
	
	private ValueAnimator introAnimator;
	
	private ValueAnimator moveAnimator;
	
	ValueAnimator hintAnimator;
	
	/**
	 * Color of each color index, row-major in the solved layout.
	 */
	int[] dotColors;
	
	/**
	 * Slot rectangles, row-major, centered on the origin.
	 */
	RectF[] dotRects;
	
	/**
	 * order.get(slot) is the color index shown in that slot.
	 */
	List<Integer> order; 
	
	/**
	 * How far the lifted tile is drawn past its slot on each side; during the intro it instead
	 * sets how far the tiles shrink.
	 */
	float expandSize;
	
	/**
	 * Slot of the lifted tile and the slot it swaps with; -1 means none, and endIndex equal to
	 * startIndex means the tile flies back without a swap.
	 */
	int startIndex = -1;
	int endIndex = -1;
	
	/**
	 * Slot of the pinned tile being shaken, -1 when none; the grid loop skips it and it is drawn
	 * rotated.
	 */
	int pinnedIndex = -1;
	
	/**
	 * Where the lifted tile is drawn while dragged or flying; swapRect is where the target's tile
	 * is drawn as it flies the other way.
	 */
	RectF dragRect;
	RectF swapRect;
	
	private Paint paint;
	
	Level level;
	
	private GameProgress progress;
	
	OnViewListener listener;
	
	/**
	 * While false, onDraw shrinks the tiles by expandSize as part of the intro.
	 */
	boolean hasProgress;
	
	/**
	 * True draws the grid through order, false draws the solved layout; the intro flips it at its
	 * midpoint, when all free tiles are hidden.
	 */
	boolean useSavedOrder;
	
	Context context;
	
	public ColorView(Context context) {
        this(context, null);
    }
	
	public ColorView(Context context, AttributeSet attrs) {
		 this(context, attrs, -1);
	}
	
	public ColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The hand image for the startHint demo and the image shown on a win are decoded once
        // here.
        hintBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_touch);
        winBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_celebrate);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			// The first down on a free tile lifts it, and a second down while a tile is lifted
			// picks the target. A false return makes onTouchEvent reject ACTION_DOWN, so the view
			// gets no more events for that gesture. Only the lift returns true, which lets the
			// drag and the release reach the view.
			@Override
			public boolean onDown(MotionEvent e) {
				int index;
				scrolling = false;
				index = indexAt(e.getX(), e.getY());
				if(startIndex == -1) {
					if(index != -1) {
						// A pinned tile can't be lifted; it shakes, unless a shake is already
						// running.
						if(level.isPin(order.get(index))) {
							if(pinnedIndex == -1) {
								pinnedIndex = index;
								animatePin(0, 15, true);
							}
							return false;
						}
						startIndex = index;
						// A drag or a long press released in place flies the tile from here.
						dragRect = dotRects[index];
						expandSize = 20;
						invalidate();
						return true;
					}
				}
				else if(endIndex == -1) {
					// Stops the selection pulse so that animateTo can shrink expandSize back to 0.
					if(hintAnimator != null) {
						hintAnimator.cancel();
					}
					// A down outside the grid sends the tile back to its own slot.
					if(index == -1) {
						endIndex = startIndex;
					}
					else {
						if(level.isPin(order.get(index))) {
							pinnedIndex = index;
							animatePin(0, 15, true);
							endIndex = startIndex;
						}
						else {
							endIndex = index;
						}
					}
					// The tile was not dragged, so it flies from its own slot.
					animateTo(dotRects[startIndex]);
				}
				return false;
			}
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return super.onSingleTapUp(e);
			}

			// A scroll or a long press marks the touch as a drag, so ACTION_MOVE moves dragRect
			// with the finger.
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				scrolling = true;
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				super.onLongPress(e);
				scrolling = true;
			}
        });
	}

	/**
	 * Each event is handled here first and then passed to the detector. On ACTION_DOWN, touchDown
	 * is therefore set before onDown runs, and on ACTION_UP handleTouchUp runs before the detector
	 * sees the release.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x;
		float y;
		if(!gameActive) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			//获取第一个手指按下时的状态
			touchDown = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			//处理多点触摸
			if (event.getPointerId(event.getActionIndex()) == 0) {
				//处理主要的触摸点
			}
			break;
		// The point becomes view-centered, and adding the grab offset from indexAt keeps the
		// finger on the same spot of the tile. Example: grabbing 12 px right of the tile's left
		// edge gives dragOffsetX = -12, so left = x - 12.
		case MotionEvent.ACTION_MOVE:
			if(touchDown && scrolling) {
				x = event.getX();
				y = event.getY();
				x -= viewWidth / 2.0F;
				y -= viewHeight / 2.0F;
				dragRect = new RectF(dragOffsetX + x, dragOffsetY + y, dragOffsetX + x + dotWidth, dragOffsetY + y + dotHeight);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			handleTouchUp(event);
			break;
		// A lift of the primary pointer ends the drag like a full release.
		case MotionEvent.ACTION_POINTER_UP:
			//处理多点触摸
			if (event.getPointerId(event.getActionIndex()) == 0) {
				//处理主要的触摸点
				handleTouchUp(event);
				touchDown = false;
			}
			break;
		}
		return gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Ends a drag by choosing the drop slot, or after a plain tap on a tile starts the pulse that
	 * marks it as selected.
	 */
	private void handleTouchUp(MotionEvent event) {
		int index;
		float x;
		float y;
		if(touchDown) {
			if(scrolling) {
				x = event.getX();
				y = event.getY();
				index = indexAt(x, y);
				if(index == -1) {
					endIndex = startIndex;
					// Dropped outside the grid, the tile flies back from where it was released.
					animateTo(dragRect);
				}
				else {
					// A pinned drop slot shakes, and the tile returns to its own slot.
					if(level.isPin(order.get(index))) {
						pinnedIndex = index;
						animatePin(0, 15, true);
						endIndex = startIndex;
					}
					else {
						endIndex = index;
					}
					animateTo(dragRect);
				}
			}
			else if(startIndex != -1 && endIndex == -1) {
				if(hintAnimator == null) {
					// Pulses expandSize between 20 and 5 px, 300 ms each way, until cancelled; it
					// is built once and restarted on later taps.
					hintAnimator = ValueAnimator.ofFloat(20, 5);
					hintAnimator.setRepeatCount(ValueAnimator.INFINITE);
					hintAnimator.setRepeatMode(ValueAnimator.REVERSE);
					hintAnimator.setDuration(300);
					hintAnimator.setTarget(5.0F);
					hintAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							expandSize = (Float) valueAnimator.getAnimatedValue();
			                ColorView.this.invalidate();
						}
					});
				}
				hintAnimator.start();
			}
		}
	}
	
	/**
	 * Draws in layers: the target tile flying toward the lifted tile's slot, then the resting
	 * tiles, the shaking pin, the lifted tile on top, and last the hint hand and the win image.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int color;
		int i;
		int dotColor;
		float size;
		float expand1;
		float expand2;
		RectF rect;
		int dotIndex;
		int activeDotIndex;
		RectF dialogRect;
		int startColor;
		
		super.onDraw(canvas);
		// Moves the origin to the view center so that the centered dotRects land on screen.
		canvas.translate(viewWidth / 2.0F, viewHeight / 2.0F);
		
		paint.setAlpha(255);

		// During a real swap the target's tile is drawn first, so the lifted tile passes over it.
		if(endIndex != -1 && endIndex != startIndex) {
			color = dotColors[order.get(endIndex)];
			paint.setColor(color);
			canvas.drawRect(swapRect, paint);
		}
		
		activeDotIndex = 0;
		
		for(i = 0; i < order.size(); i++) {
			if(useSavedOrder) {
				dotColor = dotColors[order.get(i)];
				dotIndex = order.get(i);
			}
			else {
				dotColor = dotColors[i];
				dotIndex = i;
			}
			
			// Slots drawn elsewhere in this frame are skipped here.
			if(i == startIndex || i == endIndex || i == pinnedIndex) { 
				continue;
			}
			
			rect = dotRects[i];
			
			paint.setColor(dotColor);
			
			// Pinned tiles never shrink and don't advance the stagger count; they get a black dot
			// at their center.
			if(level.isPin(dotIndex)) {
				canvas.drawRect(rect, paint);
				paint.setColor(0xff000000);
				canvas.drawCircle(rect.left + dotWidth / 2, rect.top + dotHeight / 2, pinRadius, paint);
				continue;
			}
			
			// For the intro shrink the longer side is inset first, and the shorter side only once
			// the tile is square, so both reach zero together. Example: a 60x40 tile at size 15 is
			// inset 15 left and right and max(15-10, 0) = 5 top and bottom, giving a 30x30 square.
			if(!hasProgress) {
				if(dotWidth > dotHeight) {
					size = Math.min(Math.max((expandSize - activeDotIndex * delaySize), 0), dotWidth / 2);
					expand1 = Math.max(size - (dotWidth - dotHeight) / 2, 0);
					rect = new RectF(rect.left + size, rect.top + expand1, rect.right - size, rect.bottom - expand1);
				}
				else {
					size = Math.min(Math.max((expandSize - activeDotIndex * delaySize), 0), dotHeight / 2);
					expand2 = Math.max(size - (dotHeight - dotWidth) / 2, 0);
					rect = new RectF(rect.left + expand2, rect.top + size, rect.right - expand2, rect.bottom - size);
				}
				activeDotIndex++;
			}
			
			canvas.drawRect(rect, paint);
			
		}
		
		// The shaking pin is drawn over the resting tiles as a rotated outline, with its dot
		// unrotated at the center.
		if(pinnedIndex != -1) {
			color = dotColors[order.get(pinnedIndex)];
			paint.setColor(color);
			canvas.drawPath(rotatedPath, paint);
			rect = dotRects[pinnedIndex];
			paint.setColor(0xff000000);
			canvas.drawCircle(rect.left + dotWidth / 2, rect.top + dotHeight / 2, pinRadius, paint);
		}
		
		if(startIndex != -1) {
			// A tapped tile with no drag or target grows around its own slot; otherwise it grows
			// around dragRect, which follows the finger or the flight.
			if(endIndex == -1 && !scrolling) {
				rect = dotRects[startIndex];
				dialogRect = new RectF(rect.left - expandSize, rect.top - expandSize, rect.right + expandSize, rect.bottom + expandSize);
			}
			else {
				dialogRect = new RectF(dragRect.left - expandSize, dragRect.top - expandSize, dragRect.right + expandSize, dragRect.bottom + expandSize);
			}
			
			startColor = dotColors[order.get(startIndex)];
			paint.setColor(startColor);
			
			canvas.drawRect(dialogRect, paint);
		}
		
		// The hand's top-left corner sits at the center of dragRect, on the tile the demo is about
		// to move.
		if(hintAlpha != -1) {
			float x;
			float y;
			x = dragRect.left + (dragRect.right - dragRect.left) / 2;
			y = dragRect.top + (dragRect.bottom - dragRect.top) / 2; 
			paint.setAlpha((int) (hintAlpha * 255));
			canvas.drawBitmap(hintBitmap, x, y, paint);
		} 
		if(showWin) {
			Rect src = new Rect(0, 0, winBitmap.getWidth(), winBitmap.getHeight());
			// The win image fills a centered square half the view width wide, at winAlpha opacity.
			RectF dst = new RectF(- viewWidth / 4.0F, - viewWidth / 4.0F, viewWidth / 4.0F, viewWidth / 4.0F);
			paint.setAlpha((int) (winAlpha * 255));
			canvas.drawBitmap(winBitmap, src, dst, paint);
		}
	}
	
	/**
	 * Deals an order and plays the intro. The intro's end either opens play or, if it ended on the
	 * solved layout, calls startRound again to deal.
	 */
	final void startRound() {
		float size;
		if(!useSavedOrder) {
			// A level with a preset order uses it as dealt; otherwise the current order is
			// shuffled.
			List<Integer> pinsAndIndices = level.getLocationToIndex();
			if(pinsAndIndices != null) {
				order.clear();
				order.addAll(pinsAndIndices);
			}
			else {
				StringBuilder stringBuilder = new StringBuilder("打乱前的排序:[");
				for(Integer index : order) {
					stringBuilder.append(index + ",");
				}
				stringBuilder.append("]");
				Collections.shuffle(order);
				stringBuilder = new StringBuilder("打乱后的排序:[");
				for(Integer index : order) {
					stringBuilder.append(index + ",");
				}
				stringBuilder.append("]");
				// 把被打乱的固定块放回原位
				int pinned;
				// Pinned color p must sit in slot p. When slot i holds p, the color in slot p
				// moves to slot i, p goes home, and i-- rechecks slot i. Example: [2,0,1] with 2
				// pinned becomes [1,0,2]. Each swap homes one pin for good, so the loop ends.
				for (int i = 0; i < order.size(); i++) {
					pinned = order.get(i);
					if (level.isPin(pinned) && i != pinned) {
						order.set(i, order.get(pinned));
						order.set(pinned, pinned);
						i--;
					}
				}
				stringBuilder = new StringBuilder("处理后的排序:[");
				for(Integer index : order) {
					stringBuilder.append(index + ",");
				}
				stringBuilder.append("]");
			}
		}
		// The animator is built once and restarted, so size and duration come from the geometry
		// and pin count of the first call.
		if(introAnimator == null) {
			// Gives enough travel for the last free tile, which starts late by its stagger, to
			// shrink to nothing. Example: 20 free tiles in 60x40 slots give 20*10+30 = 230,
			// lasting 230*45/10 = 1035 ms each way.
			size = dotColors.length - level.getPinsSize();
			if(dotWidth > dotHeight) {
				size = size * delaySize + dotWidth / 2;
			}
			else {
				size = size * delaySize + dotHeight / 2;
			}
			introAnimator = ValueAnimator.ofFloat(0, size);
			// Plays forward to shrink the tiles, then once reversed to grow them back.
			introAnimator.setRepeatCount(1);
			introAnimator.setRepeatMode(ValueAnimator.REVERSE);
			introAnimator.setDuration((long) (size * 45 / delaySize));
			introAnimator.setTarget(size);
			introAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					expandSize = (Float) valueAnimator.getAnimatedValue();
	                ColorView.this.invalidate();
				}
			});
			introAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
				}
				
				// The flip happens at the hidden midpoint, so the change of colors is not seen.
				@Override
				public void onAnimationRepeat(Animator animator) {
					if(useSavedOrder) {
						useSavedOrder = false;
					}
					else {
						useSavedOrder = true;
					}
				}
				
				@Override
				public void onAnimationEnd(Animator animator) {
					// The intro ended on the dealt order, so the round goes live and is saved. A
					// preset-order level first plays the demo swap, which turns gameActive on when
					// it ends.
					if(useSavedOrder) {
						hasProgress = true;
						if(level.getLocationToIndex() != null) {
							startHint();
						}
						else {
							gameActive = true;
						}
						AppPrefs.getInstance().saveProgress(context,
			                    new GameProgress(level.getId(), step, order));
					}
					else {
						// The intro ended on the solved layout, as after reset or a win, so a new
						// order is dealt.
						startRound();
					}
				}
				
				@Override
				public void onAnimationCancel(Animator animator) {
				}
			});
			introAnimator.setStartDelay(500);
		}
		introAnimator.start();
	}
	
	/**
	 * Shakes the pinned tile from start to target degrees and back, 100 ms each way. With
	 * finishCycle it then swings toward -target, and after that it clears pinnedIndex. With 0 and
	 * 15 a full shake takes 400 ms.
	 */
	private void animatePin(final int start, final int target, final boolean finishCycle) {
		ValueAnimator animator;
		
		animator = ValueAnimator.ofFloat(start, target);
		animator.setRepeatCount(1);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setDuration(100);
		animator.setTarget(target);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				float degrees = (Float) valueAnimator.getAnimatedValue();
				if(pinnedIndex != -1) {
					rotatePinnedPath(degrees);
				}
				invalidate();
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {

			}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				if(finishCycle) {
					animatePin(start, -target, false);
				}
				else {
					pinnedIndex = -1;
					nextCycle();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {

			}
		});
		animator.start();
	}
	
	/**
	 * Over 400 ms flies the lifted tile from start into endIndex's slot while the target's tile
	 * flies into startIndex's slot, then swaps the two in order. start is the tile's slot or the
	 * point where a drag was released. startIndex and endIndex must both be set before the call.
	 */
	public final void animateTo(final RectF start) {
		final float expandSize;
		
		// Captured so that each frame scales the lift linearly down to 0: at 50% a lift of 20 px
		// becomes 10 px.
		expandSize = this.expandSize;
		
		// The animator and its end listener are made once; the listener reads the fields when the
		// move ends, so it serves every move.
		if(moveAnimator == null) {
			moveAnimator = ValueAnimator.ofFloat(0, 1);
			moveAnimator.setDuration(400);
			moveAnimator.setTarget(1);
			moveAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {

				}
				
				@Override
				public void onAnimationRepeat(Animator animator) {

				}
				
				@Override
				public void onAnimationEnd(Animator animator) {
					int startValue;
					int endValue;
					// endIndex equal to startIndex means a cancelled move, so nothing is swapped
					// or counted.
					if(startIndex != endIndex) {
						startValue = order.get(startIndex);
						endValue = order.get(endIndex);
						order.set(startIndex, endValue);
						order.set(endIndex, startValue);
						// The step count, the save and the win check run only when a listener is
						// set.
						if(listener != null) {
							listener.onStepChanged(++step);
							// On a solved board the saved progress is dropped and useSavedOrder is
							// cleared, so the next startRound deals a fresh order.
							if(isSorted()) {
								AppPrefs.getInstance().removeProgress(context, level.getId());
								useSavedOrder = false;
								showWinAnimation();
							}
							else {
								AppPrefs.getInstance().saveProgress(context,
					                    new GameProgress(level.getId(), step, order));
							}
						}
							
					}
					// hintAlpha is set only by startHint, so this move was the demo swap and play
					// opens now.
					if(hintAlpha != -1) {
						gameActive = true;
					}
					startIndex = endIndex = -1;
					hintAlpha = -1;
				}
				
				@Override
				public void onAnimationCancel(Animator animator) {

				}
			});
		}
		// Only this move's listener runs; the ones of earlier moves are dropped.
		moveAnimator.removeAllUpdateListeners();
		moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				float percent = (Float) valueAnimator.getAnimatedValue();
				// The indices are read on every frame; each rect is linear in percent between its
				// two slots.
				RectF startRect = dotRects[startIndex];
				RectF endRect = dotRects[endIndex];
				float left = start.left + (endRect.left - start.left) * percent;
				float top = start.top + (endRect.top - start.top) * percent;
				float right = start.right + (endRect.right - start.right) * percent;
				float bottom = start.bottom + (endRect.bottom - start.bottom) * percent;
				dragRect = new RectF(left, top, right, bottom);
				
				left = endRect.left + (startRect.left - endRect.left) * percent;
				top = endRect.top + (startRect.top - endRect.top) * percent;
				right = endRect.right + (startRect.right - endRect.right) * percent;
				bottom = endRect.bottom + (startRect.bottom - endRect.bottom) * percent;
				swapRect = new RectF(left, top, right, bottom);
				
				ColorView.this.expandSize = (1 - (Float) valueAnimator.getAnimatedValue()) * expandSize;
                ColorView.this.invalidate();
			}
		});
		moveAnimator.start();
	}
	
	/**
	 * Maps a touch to a slot: the point is made view-centered, moved by half the board size so it
	 * counts from the board's top-left, and divided by the slot size. Example: with 4 columns of
	 * 100 px in a 400 px view, x = 250 gives contentX 250 and column 2. It returns -1 off the
	 * board. On a hit it stores the offset from the finger to the tile's corner.
	 */
	private int indexAt(float x, float y) {
		float contentX;
		float contentY;
		int horizontalIndex;
		int verticalIndex;
		int index;
		int count;
		
		x -= viewWidth / 2.0F;
		contentX = offsetX + x;
		y -= viewHeight / 2.0F;
		contentY = offsetY + y;
		horizontalIndex = (int) Math.floor(contentX / dotWidth);
		verticalIndex = (int) Math.floor(contentY / dotHeight);
		count = level.getWidth();
		
		index = verticalIndex * count + horizontalIndex;
		// The column test keeps points beyond the left or right edge from wrapping into the next
		// row; the index range rejects rows above or below the board.
		if(horizontalIndex >= 0 && horizontalIndex < count && index >= 0 && index < dotRects.length) {
			RectF rect;
			rect = dotRects[index];
			dragOffsetX = (rect.left + offsetX) - contentX;
			dragOffsetY = (rect.top + offsetY) - contentY;
			return index;
		}
		return -1;
	}

	/**
	 * Recomputes all geometry and colors for the new size; the level must already be set.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		
		this.viewWidth = w;
		this.viewHeight = h;
		
		int columnCount = level.getWidth();
		int rowCount = level.getHeight();
		
		dotWidth = (float) viewWidth / columnCount;
		dotHeight = (float) viewHeight / rowCount;
		// Half the board size, used to center the board on the origin.
		offsetX = (dotWidth * columnCount) / 2;
		offsetY = (dotHeight * rowCount) / 2;
		// Example: a 1080 px wide view gives a 9 px dot.
		pinRadius = (viewWidth / 120.0F);

		// Fill the board with colors by interpolating between the four
		// corner colors in both directions.
		
		int mA;
        int mB;
        int mC;
        int mD;
		mA = level.getColorA();
        mB = level.getColorB();
        mC = level.getColorC();
        mD = level.getColorD();
        
        dotColors = new int[columnCount * rowCount];
        
        // Top left is A.
        dotColors[0] = mA;
        // Top right is B, bottom left is C.
        dotColors[columnCount - 1] = mB;
        dotColors[(rowCount - 1) * columnCount] = mC;
        // Bottom right is D.
        dotColors[columnCount * rowCount - 1] = mD;
        
        // Interpolate along the top and bottom.
        for (int i = 0; i < columnCount - 2; ++i) {
            // Only the inner columns are blended. Example: with 5 columns, column 2 gets p = 0.5,
            // halfway from A to B on the top row and from C to D on the bottom row.
            float p = (float)(i + 1) / (columnCount - 1);
            int topColor = blendColor(mA, mB, p);
            int bottomColor = blendColor(mC, mD, p);
            
            dotColors[i + 1] = topColor;
            dotColors[(rowCount - 1)*columnCount + i + 1] = bottomColor;
        }
        
        // Interpolate along the sides.
        for (int i = 0; i < columnCount; ++i) {
            int topColor = dotColors[i];
            int bottomColor = dotColors[(rowCount - 1)*columnCount + i];
            for (int j = 0; j < rowCount - 2; ++j) {
                float p = (float)(j + 1) / (rowCount - 1);
                int blended = blendColor(topColor, bottomColor, p);
                dotColors[(j + 1)*columnCount + i] = blended;
            }
        }
        
        // With saved progress, order already holds the saved layout from setLevel and is kept.
        if(progress == null) {
        	order = new ArrayList<Integer>();
        	for (int i = 0; i < columnCount * rowCount; i++) {
        		order.add(i);
        	}
        }
        
        initRects(columnCount, rowCount);
	}
	
	/**
	 * Decides how the board starts after layout. With animated set it only picks which colors to
	 * draw and leaves play off. Otherwise saved progress becomes playable at once, and a level
	 * without progress starts a round.
	 */
	public final void updateOrder() {
		if(animated) {
			if(hasProgress) {
				useSavedOrder = true;
			}
			else {
				useSavedOrder = false;
			}
		}
		else {
			if(hasProgress) {
				gameActive = true;
				useSavedOrder = true;
			}
			else {
				startRound();
			}
		}
	}

	/**
	 * Slot (i, j) goes to index j*columnCount + i, the same row-major layout that dotColors and
	 * indexAt use.
	 */
	private void initRects(int columnCount, int rowCount) {
		int i;
		int j;
		float startX;
		float startY;
		float endX;
		float endY;
		RectF rect;
		dotRects = new RectF[columnCount * rowCount];
		for (i = 0; i < columnCount; i++) { 
			for (j = 0; j < rowCount; j++) {
				startX = i * dotWidth - offsetX;
				startY = j * dotHeight - offsetY;
				endX = (i + 1) * dotWidth - offsetX;
				endY = (j + 1) * dotHeight - offsetY;
                rect = new RectF(startX, startY, endX, endY);
                dotRects[j * columnCount + i] = rect;
			}
		}
	}
    
    /**
     * Blends each channel linearly with p from 0 to 1, truncates toward zero and makes the result
     * opaque. Example: red from 0 to 255 at p = 0.5 gives 127.
     */
    private static int blendColor(int baseColor, int nextColor, float p) {
        int r1 = Color.red(baseColor);
        int r2 = Color.red(nextColor);
        int g1 = Color.green(baseColor);
        int g2 = Color.green(nextColor);
        int b1 = Color.blue(baseColor);
        int b2 = Color.blue(nextColor);
        int r = (int)(r1 + (r2 - r1) * p);
        int g = (int)(g1 + (g2 - g1) * p);
        int b = (int)(b1 + (b2 - b1) * p);
        return Color.rgb(r, g, b);
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Loads the level and any saved progress for it. With progress, step and order resume from it
	 * and both draw flags are set, so no intro shrink is drawn.
	 */
	public final void setLevel(Level level, boolean animated, boolean start) {
		this.level = level;
		hasProgress = false;
		this.animated = animated;
		progress = AppPrefs.getInstance().getProgress(context, this.level.getId());
        if (progress != null) {
        	hasProgress = true;
        	useSavedOrder = true;
            step = progress.getStepNum();
            order = progress.getLocationToIndex();
        }
        if(listener != null) {
        	listener.onStepChanged(step);
        }
        // A finished level with no saved game shows the win image fully opaque.
        if (animated) {
            winAlpha = 1;
            showWin = this.level.isCompleted() && (progress == null);
        }
		invalidate();
	}
	
	public void setOnViewListener(OnViewListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Makes one correct move. endIndex becomes the first slot holding a wrong color, and
	 * startIndex the slot holding the color that belongs there, which then flies home. Every slot
	 * before endIndex is correct, so that color can only appear later in the scan. Nothing happens
	 * outside play, while a tile is lifted, or on a solved board.
	 */
	public final void selectSecond() {
		if(gameActive && startIndex == -1 && endIndex == -1) {
			for (int i = 0; i < order.size(); i++) {
				int val = order.get(i);
				if(endIndex == -1) {
					if(i != val) {
						endIndex = i;
					}
				}
				else {
					if(val == endIndex) {
						startIndex = i;
						animateTo(dotRects[startIndex]);
						break;
					}
				}
			}
		}
	}

	/**
	 * Works only during play: it clears the count and replays the intro, which first shows the
	 * solved layout and then deals again. Play stays off until the intro ends.
	 */
	public final void reset() {
		if(gameActive) {
			gameActive = false;
			hasProgress = false;
			step = 0;
			if(listener != null) {
				listener.onStepChanged(step);
	        }
			startRound();
		}
	}
	
	public int getStep() {
		return step;
	}

	/**
	 * Works only while a tile is lifted with no target: it stops the pulse and flies the tile back
	 * to its slot.
	 */
	public final void dropSelected() {
		if(startIndex != -1 && endIndex == -1) {
			if(hintAnimator != null) {
				hintAnimator.cancel();
			}
			endIndex = startIndex;
			animateTo(dotRects[startIndex]);
		}
	}

	/**
	 * True while the board is in play or the win image is showing.
	 */
	public final boolean isAnimating() {
		return gameActive || showWin;
	}
	
	/**
	 * Demo move for preset-order levels. The first and last free color indices become the two
	 * slots, and the hand fades in over one second on the first. Then the tile lifts 20 px and
	 * swaps through animateTo.
	 */
	private void startHint() {
		int i;
		for(i = 0; i < dotColors.length; i++) {
			if(!level.isPin(i)) {
				if(startIndex == -1) {
					startIndex = i;
				}
				endIndex = i;
			}
		}
		dragRect = dotRects[startIndex];
		swapRect = dotRects[endIndex];
		
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(1000);
		animator.setTarget(1);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				hintAlpha = (Float) valueAnimator.getAnimatedValue();
                ColorView.this.invalidate();
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {

			}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				expandSize = 20;
				animateTo(dotRects[startIndex]);
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {

			}
		});
		animator.start();
	}
	
	/**
	 * Rotates the four corners of the pinned slot about its center and joins them into the reused
	 * rotatedPath.
	 */
	private void rotatePinnedPath(float degrees) {
		if(rotatedPath == null) {
			rotatedPath = new Path();
		}
		RectF rect = dotRects[pinnedIndex];
		float[] points = new float[] {
                rect.left, rect.top,
                rect.right, rect.top,
                rect.right, rect.bottom,
                rect.left, rect.bottom,
        };
		float centerX = (rect.left + rect.right) / 2;
		float centerY = (rect.top + rect.bottom) / 2;
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees, centerX, centerY);
		matrix.mapPoints(points);
		rotatedPath.reset();
		rotatedPath.moveTo(points[0], points[1]);
		rotatedPath.lineTo(points[2], points[3]);
		rotatedPath.lineTo(points[4], points[5]);
		rotatedPath.lineTo(points[6], points[7]);
		rotatedPath.close();
	}
	
	/**
	 * Stops play, fades the win image in over one second, then reports the completed level to the
	 * listener.
	 */
	private void showWinAnimation() {
		gameActive = false;
		showWin = true;
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(1000);
		animator.setTarget(0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				winAlpha = (Float) valueAnimator.getAnimatedValue();
                ColorView.this.invalidate();
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {

			}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				if(listener != null) {
					listener.onLevelCompleted();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {

			}
		});
		animator.start();
	}
	
	/**
	 * True when every slot holds its own color index; an empty order counts as sorted.
	 */
	private boolean isSorted() {
		for (int i = 0; i < order.size(); i++) {
			if (i != order.get(i))
				return false;
		}
		return true;
	}
	
	private void nextCycle() {
		cycleIndex++;
		if(cycleIndex == 3) {
			cycleIndex = 0;
		}
	}
}
