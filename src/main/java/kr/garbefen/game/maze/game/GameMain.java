/*
 * Runs a maze game's screens. A logo fades in, holds and fades out into a menu, and the menu's
 * start button builds a round from a generated square grid. Each round lays the grid out as tile
 * objects in row-major order, places the player and collectible items on road tiles, and counts
 * down a timer held in a gauge button. PushButton turns joystick angles into one-tile moves
 * checked against the tile list and collects items on contact. DoGame is called once per frame
 * with mGL set: it updates the timer, draws everything, and after a 3 s popup either starts the
 * next level or returns to the menu.
 */
package kr.garbefen.game.maze.game;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import bayaba.engine.lib.ButtonObject;
import bayaba.engine.lib.Font;
import bayaba.engine.lib.GameInfo;
import bayaba.engine.lib.GameObject;
import bayaba.engine.lib.Sprite;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import kr.garbefen.game.maze.R;
import kr.garbefen.game.maze.SuperApplication;
import kr.garbefen.game.maze.comm.Config;
import kr.garbefen.game.maze.comm.DLog;
import kr.garbefen.game.maze.comm.GenerateMap;

public class GameMain {
	private final static String DEBUG_TAG = "##GameMain";
	
	public GL10 mGL = null;
	public Random MyRand = new Random();
	public Context mContext;
	public GameInfo gInfo;
	public int CurLayer = 0;
	public int TotalButton = 0;
	public int TotalPang = 0;
	public boolean Pause;
	public int FadeMode = 0;
	public float TouchX, TouchY;
	public int GameMode;
	/**
	 * Wall-clock deadline in milliseconds for the end-of-round popup; DoGame acts once
	 * currentTimeMillis reaches it.
	 */
	public long OverTimer;

	public Font font = new Font();
	/**
	 * Sound pool sample IDs; the constructor fills only slots 0 to 2.
	 */
	private int[] SndBuff = new int[5];
	/**
	 * Tiles in row-major order, so row k, column j sits at index k * map.length + j; the movement
	 * arithmetic in PushButton relies on this.
	 */
	public ArrayList<GameObject> Game = new ArrayList<GameObject>();
	public ArrayList<GameObject> Effect = new ArrayList<GameObject>();
	public ArrayList<GameObject> Font = new ArrayList<GameObject>();
	/**
	 * Items still on the board, kept index-aligned with itemList; both lists lose the same
	 * position on each pickup.
	 */
	public ArrayList<GameObject> EndPoint = new ArrayList<GameObject>();
	private long startTimer, gameTimer, pauseTimer;

	private Sprite Logo = new Sprite();
	private Sprite MainBg = new Sprite();
	private Sprite GameBg = new Sprite();
	private Sprite GameFrame = new Sprite();
	private Sprite Item1 = new Sprite();
	private Sprite Item2 = new Sprite();
	private Sprite Btn = new Sprite();
	private Sprite Joystick = new Sprite();

	private GameObject gameFrame = new GameObject();
	private ButtonObject[] Button = new ButtonObject[20];
	private GameObject[] Enemy = new GameObject[6];
	private ButtonObject[] PopImg = new ButtonObject[2];
	
	private GameObject Player = new GameObject();
	private int[][] map;

	/**
	 * Tile size in pixels, used both to lay out tiles and as the length of one player step.
	 */
	private int gameXY = 18;
	/**
	 * Round length in timer units before speed scaling; see UpdateGame.
	 */
	private long gameTime = 100;
	public long speed = 1;
	public int level;
	public int score;
	public int now_score;

	private SuperApplication superApp;
	
	private GenerateMap gm;
	private boolean isTimeOver = false;
	
	public boolean Touch = false;
	public Handler mHandler;
	
	private Vibrator Vibe;
	public MediaPlayer mplayer;
	public boolean vibeYn = true;
	public boolean musicYn = false;
	public boolean soundYn = false;
	
	private int MapObjectCnt = 0;
	
	private String moveStr = "";
	private int itemCnt = 1;
	
	/**
	 * Game indices of road tiles in row-major order, used to pick random item cells.
	 */
	public ArrayList<Integer> roadList = new ArrayList<Integer>();
	/**
	 * One entry per remaining item; only its size decides the end of a round, and the values are
	 * only logged.
	 */
	public ArrayList<Integer> itemList = new ArrayList<Integer>();

	/**
	 * Loads the intro track without starting it and queues three samples. It fills both button
	 * arrays with objects so that later SetButton calls never meet null.
	 */
	public GameMain(Context context, GameInfo ginfo, Handler handler) {
		mContext = context;
		superApp = (SuperApplication) mContext.getApplicationContext();
		gInfo = ginfo;
		mHandler = handler;
		Vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		
		mplayer = MediaPlayer.create(context, R.raw.intro);
		mplayer.setLooping(false);
		
		SndBuff[0] = gInfo.SndPool.load(mContext, R.raw.stone, 0);
		SndBuff[1] = gInfo.SndPool.load(mContext, R.raw.start, 0);
		SndBuff[2] = gInfo.SndPool.load(mContext, R.raw.click, 0);
		
		for (int i = 0; i < Button.length; i++)
			Button[i] = new ButtonObject();
		for (int i = 0; i < PopImg.length; i++)
			PopImg[i] = new ButtonObject();
	}
	
	public void LoadLogoData() {
		Logo.LoadSprite(mGL, mContext, "logo.spr");
		// FadeMode 1 makes setFadeMode fade the logo in, hold it about a second, fade it out and
		// then call LoadMainData.
		FadeMode = 1;
		gInfo.Fade = 0.0f;
		TotalButton = 0;
		Button[TotalButton++].SetButton(Logo, 0, 0, 240, 400, 0);
		GameMode = Config.GameMode.LOGO_SCREEN;
	}

	public void LoadMainData() {
		sendMsg(300, "popup");
		
		MainBg.LoadSprite(mGL, mContext, "main_bg.spr");
		Item1.LoadSprite(mGL, mContext, "item1.spr");
		Item2.LoadSprite(mGL, mContext, "item2.spr");
		Btn.LoadSprite(mGL, mContext, "btn.spr");
		GameBg.LoadSprite(mGL, mContext, "game_bg.spr");
		GameFrame.LoadSprite(mGL, mContext, "game_frame.spr");
		Joystick.LoadSprite(mGL, mContext, "joystick.spr");
		
		FadeMode = 0;
		gInfo.Fade = 0.0f;
		TotalButton = 0;
		// Each menu button's current value (1, 2, 3) is what PushButton matches on a click: start
		// a round, post message 100, or post message 200.
		Button[TotalButton].SetButton(MainBg, 0, 0, (int) gInfo.ScreenX / 2, (int) gInfo.ScreenY / 2, 0);
		Button[TotalButton++].trans = 1.0f;
		Button[TotalButton].SetButton(Btn, 2, 0, 240, 380, 0);
		Button[TotalButton].current = 1;
		Button[TotalButton++].SetText(0, 35, 8, 1.0f, 1.0f, 1.0f, 21, mContext.getResources().getString(R.string.start));
		Button[TotalButton].SetButton(Btn, 2, 0, 240, 450, 0);
		Button[TotalButton].current = 2;
		Button[TotalButton++].SetText(0, 30, 8, 1.0f, 1.0f, 1.0f, 21, mContext.getResources().getString(R.string.online));
		Button[TotalButton].SetButton(Btn, 2, 0, 240, 520, 0);
		Button[TotalButton].current = 3;
		Button[TotalButton++].SetText(0, 35, 8, 1.0f, 1.0f, 1.0f, 21, mContext.getResources().getString(R.string.branpang));
		GameMode = Config.GameMode.MAIN_SCREEN;
	}

	public void LoadGameData() {
		DLog.d(DEBUG_TAG, "LoadGameData");
		
		// reset must run first because it empties the tile, item and particle lists that the code
		// below appends to.
		reset();
		
		// Level and score arrive as strings; Integer.parseInt throws NumberFormatException if
		// either is not a decimal integer.
		level = Integer.parseInt(superApp.getLevel());
		score = Integer.parseInt(superApp.getScore());
		
		// Bands set item count and timer speed. Level 20 gives 3 items at speed 1, and level 50
		// gives 6 items at speed 2. Any level up to 5, including zero and negatives, gives one
		// item.
		if (level <= 5) {
			itemCnt = 1;
			speed = 1;
		} else if (level > 5 && level <= 15) {
			itemCnt = 2;
			speed = 1;
		} else if (level > 15 && level <= 25) {
			itemCnt = 3;
			speed = 1;
		} else if (level > 25 && level <= 35) {
			itemCnt = 4;
			speed = 1;
		} else if (level > 35 && level <= 45) {
			itemCnt = 5;
			speed = 1;
		} else if (level > 45 && level <= 55) {
			itemCnt = 6;
			speed = 2;
		} else if (level > 55) {
			itemCnt = 7;
			speed = 2;
		}
		
		// UpdateGame measures the countdown from this moment.
		startTimer = System.currentTimeMillis();
		
		FadeMode = 0;
		gInfo.Fade = 0.0f;
		TotalButton = 0;
		Button[TotalButton].SetButton(GameBg, 0, 0, (int) gInfo.ScreenX / 2, (int) gInfo.ScreenY / 2, 0);
		Button[TotalButton++].trans = 0.9f;
		Button[TotalButton++].SetButton(GameFrame, 0, 0, (int) gInfo.ScreenX / 2, 405, 0);
		Button[TotalButton].SetButton(Btn, 0, 0, 230, 60, 2); 
		Button[TotalButton++].trans = 0.3f;
		Button[TotalButton].SetButton(Btn, 5, 0, 230, 60, 1); 
		// The gauge energy starts at gameTime; UpdateGame lowers it on buttons whose motion is 1.
		Button[TotalButton++].energy = gameTime;
		Button[TotalButton].SetButton(Joystick, 2, 0, (int) gInfo.ScreenX / 2, 690, 0); 
		// current 10 marks the joystick, which PushButton looks for.
		Button[TotalButton++].current = 10;
		
		// PopImg[0] is shown by endCheckGame when all items are taken, and PopImg[1] by timeOver;
		// both start hidden.
		PopImg[0].SetButton(Item1, 0, 0, (int) gInfo.ScreenX / 2, (int) gInfo.ScreenY / 2, 10);
		PopImg[0].show = false;
		PopImg[1].SetButton(Item1, 0, 0, (int) gInfo.ScreenX / 2, (int) gInfo.ScreenY / 2, 11);
		PopImg[1].show = false;

		setMap();
		// Centres the grid on a 480 px layout and shifts to the tile centre. For a 25-tile map:
		// (480 - 450) / 2 + 9 = 24.
		int startX = (480 - (map.length * gameXY))/2 + (gameXY/2);
		
		int count = 0;
		// Both loops run to map.length, so the grid is taken to be square.
		for (int k = 0; k < map.length; k++) {
			for (int j = 0; j < map.length; j++) {
				
				GameObject temp = new GameObject();
				// Cell value 0 becomes a road (type 0, full scale) and is recorded in roadList;
				// any other value becomes a wall (type 1, scale 0.65).
				if (map[k][j] == 0) {
					temp.SetObject(Item1, 0, 0, ((gameXY * j) + startX),
							((gameXY * k) + 115), 15, 0);
					temp.scalex = 1;
					temp.scaley = 1;
					temp.type = 0;
					roadList.add(count);
				} else {
					temp.SetObject(Item1, 0, 0, ((gameXY * j) + startX),
							(gameXY * k) + 115, 4, 0);
					temp.scalex = 0.65f;
					temp.scaley = 0.65f;
					temp.type = 1; 
				}
				Game.add(temp);
				++count;
			}
		}

		// The player starts at row 0, column 1, which is Game index 1; Player.move tracks that
		// index from here on.
		Player.SetObject(Item1, 0, 0, gameXY + startX, 115, 6, 0);
		Player.scalex = 0.6f;
		Player.scaley = 0.6f;
		Player.move = 1;

		for(int i = 0; i < itemCnt ; i++) {
			
			GameObject temp = new GameObject();
			
			if(i == 0) {
				// Row n - 1, column n - 2 is index n*n - 2, i.e. Game.size() - 2, the cell
				// PushButton refuses to step down from.
				temp.SetObject(Item1, 0, 0, ((gameXY * (map.length - 2)) + startX), ((gameXY * (map.length - 1)) + 115), 1, 0);
				itemList.add(Game.size() - 2);
			} else {
				// Picks from all but the last five roadList entries. This needs more than five
				// road cells, or nextInt throws IllegalArgumentException. itemList records the
				// roadList position here, not a Game index.
				int road = MyRand.nextInt(roadList.size() - 5);
				itemList.add(road);
				temp.SetObject(Item1, 0, 0, Game.get(roadList.get(road)).x, Game.get(roadList.get(road)).y, 1, 0);	
			}
			
			EndPoint.add(temp);
		}
		
		// Enables joystick input and the countdown.
		superApp.gameStart = true;
		GameMode = Config.GameMode.GAME_SCREEN;
	}
	
	private void reset() {
		TotalButton = 0;
		TotalPang = 0;
		startTimer = 0;
		gameTimer = 0;
		pauseTimer = 0;
		Pause = false;
		speed = 1;

		now_score = 0;
		Game.clear();
		Effect.clear();
		Font.clear();
		EndPoint.clear();
		roadList.clear();
		itemList.clear();
		TouchX = -1;
		TouchY = -1;
		isTimeOver = false;
	}
	
	private void setMap() {
		gm = new GenerateMap(12);
		map = gm.getM();
		// Assumes map.length rows of map.length cells.
		MapObjectCnt = map.length * map.length;
	}
	
	/**
	 * 아이템을 먹었을 때 폭파 모션
	 */
	public void makeEffect(GameObject target) {
		
		DLog.d(DEBUG_TAG,"EndPoint.get(i) 1 : " + target.motion);
		
		// Spawns 16 particles within -20..19 px of the item, reusing its frame. Each gets power
		// 500 to 1499 and a sideways speed from -3.5 to 3.5 in steps of 0.7; DoGame moves and
		// shrinks them.
		for (int i = 0; i < 16; i++) {
			GameObject temp = new GameObject();
			temp.SetObject(Item1, 0, 0, target.x + (MyRand.nextInt(40) - 20),
					target.y + (MyRand.nextInt(40) - 20), target.motion, 0);
			temp.SetZoom(gInfo, 0.3f, 0.3f);
			temp.angle = MyRand.nextInt(360);
			temp.power = MyRand.nextInt(1000) + 500;
			temp.speed = (MyRand.nextInt(11) - 5) * 0.7f;
			temp.effect = 1;
			Effect.add(temp);
		}
		target.show = false;
		// The item leaves EndPoint here, so each caller removes the matching itemList entry to
		// keep the two lists aligned.
		EndPoint.remove(target);
		// Points for this round only; endCheckGame adds them to the saved score.
		now_score += 10;
		
		if(vibeYn) PlayVibe(20);
	}
	
	public void PushButton(boolean tch) {
		// Every button first updates its own click state from the touch. A handled click shows as
		// type 2 with click 101 and is reset afterwards.
		for (int i = 0; i < TotalButton; i++) {
			Button[i].CheckButton(gInfo, tch, TouchX, TouchY);
		}
		switch (GameMode) {
		case Config.GameMode.MAIN_SCREEN:
			for (int i = 0; i < TotalButton; i++) {
				if (Button[i].type == 2 && Button[i].click == 101) {
					if (Button[i].current == 1) {
						LoadGameData();
					} else if (Button[i].current == 2) {
						sendMsg(100, "online");
					} else if (Button[i].current == 3) {
						sendMsg(200, "pang");
					}
					Button[i].ResetButton();
				}
			}
			break;
		case Config.GameMode.GAME_SCREEN:
			// Input is ignored while gameStart is false, which is the case during both
			// end-of-round popups.
			if (superApp.gameStart) {
				boolean joy = false;
				int index = 0, direct;
				for (int i = 0; i < TotalButton; i++) {
					if (Button[i].type == 2 && Button[i].click == 101) {
						if (Button[i].current == 10) {
							joy = true;
							index = i;
						}
						Button[i].ResetButton();
					}
				}
				if (joy) {
					int moveNum = Player.move;
					// GetAngle's degrees are split below into four ranges of 90.
					direct = (int) Button[index].GetAngle(TouchX, TouchY);

					if(direct > 45 && direct <= 135) {				// right
						
						moveStr = "right";
						Button[index].frame = 1;
						
						// A step right is index + 1. If the target tile is a wall, the index is
						// restored and the sprite stays put.
						if(Player.move > 0) Player.move = Player.move + 1;
						
						if(Game.get(Player.move).type == 0) {
							Player.x = Player.x + gameXY;
						} else {
							Player.move = moveNum;
						}
						DLog.d(DEBUG_TAG, "Player.move 1 : " + Player.move);
						// On contact the item is collected, the parallel itemList entry is dropped
						// and the win is checked. break limits this to one item per move, which
						// also keeps i valid after the removal.
						for(int i = 0 ; i < itemList.size() ; i++) {
							DLog.d(DEBUG_TAG, "itemList.get(i) 1 : " + itemList.get(i));
							if(gInfo.CrashCheck(Player, EndPoint.get(i), 0, 0)) {
								makeEffect(EndPoint.get(i));
								itemList.remove(i);
								
								endCheckGame();
								break;
							}	
						}
						
					} else if(direct > 135 && direct <= 225) {		// bottom
						
						moveStr = "down";
						Button[index].frame = 3;
						
						// From the exit cell a step down would index past the end of Game, so
						// nothing happens there.
						if(Player.move == Game.size() - 2) {
							
						} else {
							// A step down adds one row, map.length, to the index.
							if(Player.move > 0) Player.move = map.length + Player.move;
							
							if(Game.get(Player.move).type == 0) {
								Player.y = Player.y + gameXY;
							} else {
								Player.move = moveNum;
							}
							DLog.d(DEBUG_TAG, "Player.move 2 : " + Player.move);
							for(int i = 0 ; i < itemList.size() ; i++) {
								DLog.d(DEBUG_TAG, "itemList.get(i) 2 : " + itemList.get(i));
								if(gInfo.CrashCheck(Player, EndPoint.get(i), 0, 0)) {
									makeEffect(EndPoint.get(i));
									itemList.remove(i);

									endCheckGame();
									break;
								}	
							}
						}
						
					} else if(direct > 225 && direct <= 315) {		// left
						
						moveStr = "left";
						Button[index].frame = 2;
						
						if(Player.move > 0) Player.move = Player.move - 1;
						
						if(Game.get(Player.move).type == 0) {
							Player.x = Player.x - gameXY;
						} else {
							Player.move = moveNum;
						}
						DLog.d(DEBUG_TAG, "Player.move 3 : " + Player.move);
						for(int i = 0 ; i < itemList.size() ; i++) {
							DLog.d(DEBUG_TAG, "itemList.get(i) 3 : " + itemList.get(i));
							if(gInfo.CrashCheck(Player, EndPoint.get(i), 0, 0)) {
								makeEffect(EndPoint.get(i));
								itemList.remove(i);
								endCheckGame();
								break;
							}	
						}
						
					} else if(direct > 315 && direct <= 360 || direct < 45) {	// top
						
						moveStr = "up";
						Button[index].frame = 4;
						
						// A step up subtracts one row when the player is below the first row.
						if(Player.move > map.length) Player.move = Player.move - map.length;
						else {
							if(Player.move == 1) Player.move = 0;
						}
						
						if(Game.get(Player.move).type == 0) {					
							Player.y = Player.y - gameXY;
						} else {
							Player.move = moveNum;
						}
						
						DLog.d(DEBUG_TAG, "Player.move 4 : " + Player.move);
						
						for(int i = 0 ; i < EndPoint.size() ; i++) {
							if(gInfo.CrashCheck(Player, EndPoint.get(i), 0, 0)) {
								makeEffect(EndPoint.get(i));
								itemList.remove(i);
								endCheckGame();
								break;
							}	
						}
					}
				}
			}
			break;
		case Config.GameMode.POPUP_SCREEN:
			break;
		}
	}

	public void musicPlay() {
		// Releases the previous player before replacing it, then loops the in-game track.
		if (mplayer != null) mplayer.release();
		mplayer = MediaPlayer.create(mContext, R.raw.music);
		mplayer.setLooping(true);
		
		mplayer.start();
	}
	
	public void PlaySound(int num) {
		// Plays only when soundYn is set; num indexes SndBuff.
		if(soundYn) gInfo.SndPool.play(SndBuff[num], 1.0f, 1.0f, 0, 0, 1.0f);
	}
	
	public void PlayVibe(int val){
		// Vibrator.vibrate takes a duration in milliseconds.
		if(vibeYn) Vibe.vibrate(val);
	}
	
	private void endCheckGame() {
		DLog.d(DEBUG_TAG, "######## itemList.size() : " + itemList.size());
		// Shows the cleared popup, starts a 3 s delay and saves the new totals. Level 7 with score
		// 120 and two items taken stores "140" and "8". Clearing gameStart lets DoGame load the
		// next level once the delay ends.
		if(itemList.size() <= 0) {
			 PopImg[0].show = true;
			 OverTimer = System.currentTimeMillis() + 3000;
			 superApp.setInfo(String.valueOf(score + now_score), String.valueOf(level + 1));
			 superApp.gameStart = false;
		 }
	}
	
	private void timeOver() {
		PopImg[1].show = true;
		// OverTimer is set only before isTimeOver becomes true, so the deadline is fixed by the
		// first call.
		if(!isTimeOver) OverTimer = System.currentTimeMillis() + 3000;
		Pause = true;
	}

	private void UpdateGame() {
		switch (GameMode) {
		case Config.GameMode.GAME_SCREEN:
			if (superApp.gameStart) {
				gameTimer = System.currentTimeMillis();
				// Whole elapsed seconds are divided by speed. After 37.9 s, mTime is 37 at speed 1
				// and 18 at speed 2.
				long mTime = ((gameTimer - startTimer) / 1000) / speed;
				for (int i = 0; i < TotalButton; i++) {
					if (Button[i].motion == 1) {
						Button[i].energy = gameTime - mTime;
						// The round ends only when energy goes below zero, at mTime 101. Input and
						// the countdown then stop, and isTimeOver makes DoGame return to the menu.
						if (Button[i].energy < 0) {
							superApp.gameStart = false;
							Button[i].energy = 0;
							Button[i].move = 0;
							timeOver();
							isTimeOver = true;
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	public void DoGame() {
		// Locks on mGL, so mGL must be set before the first frame; synchronizing on null throws
		// NullPointerException.
		synchronized (mGL) {
			UpdateGame();

			font.BeginFont(gInfo);
			for (int i = 0; i < TotalButton; i++) {
				Button[i].DrawSprite(mGL, 0, gInfo, font);
			}
			switch (GameMode) {
			case Config.GameMode.GAME_SCREEN:				
				for(int i = 0; i < Game.size(); i++)
					Game.get(i).DrawSprite(gInfo);
				// Each frame draws and animates every remaining item.
				for(int i = 0; i < EndPoint.size(); i++) {
					EndPoint.get(i).DrawSprite(gInfo);
					// The first item in the list advances 0.5 a frame. i/10 is integer division,
					// so the others advance 0.2 until i reaches 10.
					if(i == 0) 
						EndPoint.get(i).AddFrameLoop(0.5f);
					else
						EndPoint.get(i).AddFrameLoop(0.2f + (i/10));
				}
				
				for(int i = 0; i < PopImg.length ; i++) {
					PopImg[i].DrawSprite(mGL, 0, gInfo, font);
				}
				
				Player.DrawSprite(gInfo);
				
				// Each particle drifts by speed and rises by power/100 while power drops 40 a
				// frame: power 500 rises 5 px, then 4.6, and starts falling after 13 frames.
				for(int i = 0 ; i < Effect.size(); i++) {
					Effect.get(i).DrawSprite(gInfo);
					Effect.get(i).x += Effect.get(i).speed;
					Effect.get(i).y -= (Effect.get(i).power / 100.0f);
					Effect.get(i).power -= 40;
					Effect.get(i).Zoom(gInfo, -0.004f, -0.004f);
					// remove(i--) keeps the loop on the element that slid into slot i.
					if (Effect.get(i).scalex <= 0.1f) Effect.remove(i--);
				}
				// Shows the saved score plus this round's points, then the level.
				Item2.PutValue(gInfo, 110, 25, 0, score + now_score, true);
				Item2.PutValue(gInfo, 350, 24, 0, level, true);
				
				// Once the 3 s popup delay has passed, a time over goes back to the main screen and a
				// cleared round (gameStart false) goes on to the next level. The return ends this
				// frame because the screen state was just rebuilt.
				if(!isTimeOver && !superApp.gameStart && System.currentTimeMillis() >= OverTimer) {
					LoadGameData();
					sendMsg(400, "add");
					return;
				} else if(isTimeOver && System.currentTimeMillis() >= OverTimer) {
					LoadMainData();			
					sendMsg(400, "add");
					return;
				}
				
				break;
			default:
				break;
			}
			font.EndFont(gInfo);
			setFadeMode();
		}
	}
	
	/**
	 * Mode 0 fades in by 0.04 a frame, about 25 frames to full. Mode 1 fades the logo in, clamps
	 * Fade to exactly 1.0f, which the == 1.0f test needs, and holds for 1 s using Button[0].timer.
	 * Mode 2 then fades out and loads the menu once Fade drops below 0.
	 */
	public void setFadeMode() {
		if (FadeMode == 0) {
			gInfo.Fade += 0.04f;
			if (gInfo.Fade > 1.0f)
				gInfo.Fade = 1.0f;
		} else if (FadeMode == 1) {
			if (gInfo.Fade == 1.0f) {
				if (System.currentTimeMillis() >= Button[0].timer)
					FadeMode = 2;
			} else {
				gInfo.Fade += 0.04f;
				if (gInfo.Fade > 1) {
					Button[0].timer = System.currentTimeMillis() + 1000;
					gInfo.Fade = 1.0f;
				}
			}
		} else if (FadeMode == 2) {
			gInfo.Fade -= 0.04f;
			if (gInfo.Fade < 0)
				LoadMainData();
		}
	}
	
	/**
	 * Posts a numeric code and a label to the handler: 100 and 200 from menu buttons, 300 when the
	 * menu is built, and 400 after a round ends.
	 */
	public void sendMsg(int wt, String fname) {
		Message sMsg = Message.obtain();
		sMsg.what = wt;
		sMsg.obj = fname;
		mHandler.sendMessage(sMsg);
	}
	
}
