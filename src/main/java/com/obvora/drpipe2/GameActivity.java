/*
 * Hosts the game's GL screen and connects it to platform services. A 200 ms main-thread loop
 * (CheckAd calling onTimer) polls request flags that GameScreen raises and turns them into
 * matchmaking, ad, purchase, leaderboard, achievement and save calls. Online matches run over the
 * Firebase Realtime Database: a Waiting entry advertises a Gaming room, a joiner claims it with a
 * status transaction, and the two sides then exchange short space-separated text messages under
 * ToCreator and ToJoiner. The save data in the static mSaveGame is written to preferences and,
 * once Play Games sign-in has finished and the cloud copy has been read, to Firestore as well.
 */
package com.obvora.drpipe2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.obvora.drpipe2.tool.RankEntry;
import com.obvora.drpipe2.tool.ScrollState;
import com.obvora.framework.Screen;
import com.obvora.framework.impl.GLGame;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import q1.p_2;

/**
 * This object is passed to setListener, startConnection and consumeAsync, so the billing callbacks
 * at the end of the class arrive here.
 */
public class GameActivity extends GLGame implements w0.f_2, w0.a_2, w0.c_2 {
    /**
     * Maps a shop index to a product ID and launches the billing flow for the matching entry in
     * skuLists. For example, iPrice 3 selects the 1500-gold product. No gold is granted here; it
     * arrives later through onPurchasesUpdated and onConsumeResponse.
     */
    private void GoToPurchase(int iPrice) {									// 구매버튼을 누른 경우
        if(iPrice<=0) return;
        if(iPrice>=5) return;
        if(mSaveGame.iBoughtGold>=4000) return;						// 4000 이상 구매한 경우 막음.

        String skuToBuy = SKU_GOLD200;
        switch (iPrice) {
            case 1: skuToBuy = SKU_GOLD200;		break;
            case 2: skuToBuy = SKU_GOLD600;		break;
            case 3: skuToBuy = SKU_GOLD1500;	break;
            case 4: skuToBuy = SKU_GOLD4000;	break;
        }

        // skuLists stays null until the product query succeeds. Iterating it then throws, the
        // catch absorbs the exception and no flow is launched. Only the first product whose b()
        // equals the chosen ID is used.
        try {
            for (ProductDetails aSkuDetails : skuLists) {
                if (skuToBuy.equals(aSkuDetails.b())) {
                    p_2 productDetailsParamsList =
                            p_2.t(
                                    BillingFlowParams.ProductDetailsParams
                                        .a()
                                        .setProductDetails(aSkuDetails)
                                            .a()
                            );

                    BillingFlowParams bfp =
                            BillingFlowParams.a()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                    .a();
                    billingClient.launchBillingFlow(this, bfp);
                    return;
                }
            }
        } catch (Exception ex) {
            if (bDebug) Log.e(TAG, "launchPurchaseFlow exception");
        }
    }
    /**
     * These product IDs are sent in queryPurchases and matched again in onConsumeResponse to
     * decide how much gold to credit.
     */
    private static final String SKU_GOLD200 = "drpipe2.gold200";
    private static final String SKU_GOLD600 = "drpipe2.gold600";
    private static final String SKU_GOLD1500 = "drpipe2.gold1500";
    private static final String SKU_GOLD4000 = "drpipe2.gold4000";
    final static String TAG = "GameActivity";
    /**
     * onCreate seeds these from string resources, and queryPurchases replaces them with the
     * queried text when the product query succeeds.
     */
    public static String SKU_PRICE200; // will be retrieved via query
    public static String SKU_PRICE600; // will be retrieved via query
    public static String SKU_PRICE1500; // will be retrieved via query
    public static String SKU_PRICE4000; // will be retrieved via query
    /**
     * When true, debug logging is on, and analytics, Firestore and Play leaderboard submission are
     * skipped.
     */
    public static boolean bDebug = false; // 디버그 빌드를 위한 함수. release시 false
    /**
     * Compared with the remote config values verAndroid and verOnline and with the opponent's R
     * message; a match needs equal codes on both sides.
     */
    public static int verCode = 27;
    // Random number generator
    public static final Random rand = new Random();
    /**
     * Random value in 100000..1099999, fixed for the life of the process.
     */
    public static final int iMemoryOffset = rand.nextInt(1000000)+100000;
    /**
     * Set only after Play Games returns a player in onConnected; it gates cloud saves and Play
     * leaderboard submission.
     */
    public static boolean bSignedIn = false;
    public static String myName = "Player";
    /**
     * Play Games player ID, used as the key of the Users and Leaderboards documents. The default
     * is shorter than 5 characters, so the cloud calls that check the length do nothing until
     * sign-in replaces it.
     */
    public static String myID = "id";

    /**
     * Becomes true once the cloud save has been read, found absent or failed to parse. saveToCloud
     * refuses to write before then, so the cloud copy is compared before it can be overwritten.
     */
    public static boolean mAlreadyLoadedState = false;

    /**
     * Set in onPause and onStop, cleared in onStart and onResume. While it is true, onTimer skips
     * immersive-mode changes and steps the online game itself.
     */
    public static boolean bPauseOrStop = false; // 백그라운드 중인지 아닌지 설정함.

    /**
     * Replaced wholesale by loadLocal and by a winning cloud copy in processStateLoaded, so read
     * it through this field instead of holding an older reference.
     */
    public static SaveData mSaveGame = new SaveData();// 저장데이터
    public static FirebaseAnalytics mFirebaseAnalytics = null;

    private BillingClient billingClient;
    /**
     * Time in ms of the last full-screen ad. showInterstitial compares it with curTime to space
     * out ads.
     */
    private long lastInterstitialTime; 					// 마지막으로 전면광고 출현시간

    // Firebase 관련
    FirebaseDatabase database;
    ChildEventListener mListenerMessage;
    ValueEventListener mListenerRoom;
    /**
     * Attached in createFireBase and detached in onDestroy.
     */
    ValueEventListener mListenerOffset, mListenerConnected;	// .info 리스너. 종료 시 해제.
    FirebaseRemoteConfig mFirebaseRemoteConfig; 		// 원격 값 설정
    Runnable checkAdRunnable; 				// 주기적으로 CheckAd를 실행하는 runnable
    private String strLastGamingRoom = null; 			// 지난 번에 플레이한 게이밍 방
    /**
     * Refreshed from remote config verOnline each time startQuickOnlineGame runs.
     */
    private int iFBverOnline = 0; 					// 온라인 대전 최신 버젼. Firebase 원격설정에 저장되어 있음.
    /**
     * Maps the d() value of each purchase whose c() is 1 to the first entry of its b() list, so
     * onConsumeResponse can tell which product was consumed. It exists only after billing setup
     * reports b() equal to 0.
     */
    private HashMap<String,String> shoppingcart = null;
    private java.util.List<ProductDetails> skuLists = null;

    /**
     * Decides which child this side listens on and which it writes to. It also decides that only
     * the creator sends round info in tryStartGame.
     */
    private boolean bCreator = false; 					// 내가 방장일 경우 참
    /**
     * Set whenever .info/connected reports false, and cleared by startOnlineGame. onDisconnected
     * uses it to tell a local connection drop from an opponent who went silent.
     */
    private boolean bDisconnectedOnGame = false; 		// 게임 중에 끊겨서 참
    /**
     * sendMessage drops everything while this is false. The joiner sets it when claiming a room,
     * the creator only when the S message arrives, and leaveRoom clears it. While it is true,
     * onTimer sends pings and watches for silence.
     */
    private boolean mMultiPlayer = false; 				// 멀티플레이인 경우 참, 연결 중 또는 상대방이 떠난 경우 거짓
    boolean firstTimeCreate = true; 					// 처음 surface 생성 시 preload, 이후엔 reload
    GameScreen mygame = null;

    private FirebaseFirestore db;   				// 파이어베이스
    /**
     * Wall-clock ms, refreshed at the start of each onTimer. Timing checks across the class
     * compare against this cached value, not a fresh clock read.
     */
    private long curTime = System.currentTimeMillis(); 	// 시스템 현재 시간
    private long lastInterRequestTime = 0;
    private long lastCloudSaveTime = 0; 					///< 클라우드에 마지막으로 저장한 시간

    // 클라우드 시간 보정
    private int iBiasedTime = 0; 							// 서버 시간 보정을 위한 변수

    boolean bFriendlyMatch = false; 					// 멀티플레이 중에 친선전 모드인지 아닌지 설정하는 변수
    /**
     * Reused for every sendMessage write and cleared first, so each update carries a single
     * message.
     */
    Map<String, Object> post = new HashMap<>(); 		// 메시지 전송용
    private RewardedAd rewardedAd = null;
    private InterstitialAd interstitial = null;
    private AchievementsClient mAchievementsClient = null;
    private LeaderboardsClient mLeaderboardsClient = null;

    private int iSendCount = 0; 	// 상대방에게 보낸 메시지 개수. 메시지 키로 사용됨.
    private int iChannel = 0; 		// 매칭 채널. 0은 일반 매칭, 100 ~ 999는 친선전.
    private long lastPingSentTime;
    private long lastPingReceivedTime;
    private long lastRefreshHighScoreTime;
    /**
     * Seconds of automatching after which onTimer falls back to an AI opponent. It is redrawn in
     * 9..28 each time a quick match starts.
     */
    private int iNextMatchTimeAI = 10; 						// 얼마 후에 AI 상대로 매칭 수락할 것인지 기록

    /**
     * Gaming/<key> node of the current match. While it is non-null, startQuickOnlineGame will not
     * start another search.
     */
    private DatabaseReference room = null;      // 현재 플레이중인 Room
    /**
     * Waiting/<key> advert created by this side as creator; leaveRoom deletes it.
     */
    private DatabaseReference roomWait = null;

    private boolean isSignedIn() { return bSignedIn; }

    /**
     * Runs when MobileAds initialization completes. It drops any held ads and preloads a rewarded
     * video only when the player has no hearts left; interstitials are loaded on demand by
     * requestNewInterstitial.
     */
    public void createAdmobView() {
        interstitial = null;
        rewardedAd = null;
        if(mSaveGame.heart()<1) {
            requestNewReward();
        }
    }

    /**
     * Called from onCreate before ads and sign-in. Opens Firestore, the Realtime Database and
     * Remote Config, and attaches the server-offset and connection listeners. It also builds the
     * room listeners that FirebaseCreateRoom and FirebaseJoinRoom attach later, and starts a
     * remote config fetch.
     */
    private void createFireBase() {
        // 파이어베이스 초기화. 중요
        FirebaseApp.initializeApp(this);

        // 파이어베이스 애널리틱스 연결
        if (!bDebug)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // 파이어베이스 접속
        db = FirebaseFirestore.getInstance();

        // 실시간 데이터베이스 접속
        database = FirebaseDatabase.getInstance();

        // 원격설정 붙기
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // 서버보정시간 알아오기
        DatabaseReference offsetRef = FirebaseDatabase.getInstance().getReference(".info/serverTimeOffset");

        // .info/serverTimeOffset is in milliseconds. Storing its negated whole seconds makes
        // lCurTime follow server time. Example: an offset of 3500 gives iBiasedTime -3, so
        // lCurTime = now/1000 + 3. This replaces any bias set by calculateBiasedTime.
        offsetRef.addValueEventListener(mListenerOffset = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Double offset = dataSnapshot.getValue(Double.class);
                iBiasedTime = - (int)(offset/1000.);
                if(bDebug) Log.e(TAG, "iBiasedTime : " + iBiasedTime);
            }
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

        // 메시지 리스너. 방에 들어간 후 설정됨.
        mListenerMessage = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snap, String previousChildKey) {
                // Events can still arrive after leaveRoom has cleared room; they are ignored.
                if (room == null) return;
                try {
                    String msg = snap.getValue(String.class);
                    onRealTimeMessageReceived(msg);
                    // Each handled message is deleted from this side's inbox, so the node does not
                    // grow and old messages are not delivered again when the listener is
                    // reattached.
                    String key = snap.getKey();
                    if (key != null && room != null)
                        room.child(bCreator ? "ToCreator" : "ToJoiner").child(key).removeValue();
                } catch (Exception ex) {
                    if (bDebug) Log.e(TAG, "Exception onChildAdded.");
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        // 방 리스너. 방에 들어간 후 설정됨.
        mListenerRoom = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // leaveRoom detaches this listener before deleting its own room, so a null Live
                // value here is treated as the opponent having removed the room.
                if (dataSnapshot.getValue() == null) onOpponentLeft();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        // 접속 리스너. 끊길 경우 참값으로 설정.
        DatabaseReference connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        connectedRef.addValueEventListener(mListenerConnected = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    // Only a false reading sets the flag; reconnecting does not clear it. A null
                    // value throws on unboxing and is ignored.
                    boolean connected = snapshot.getValue(Boolean.class);
                    if (!connected)
                        bDisconnectedOnGame = true;
                } catch (Exception ex) {
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

        // 원격설정 인터넷에서 불러오기
        mFirebaseRemoteConfig.fetch(3600 /* cache 로컬존재시간 */)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // 불러온 설정값 적용
                            mFirebaseRemoteConfig.activate();

                            // Fetch 성공 시 설정값을 얻어오는 부분
                            int iPlayStore = (int) mFirebaseRemoteConfig.getLong("verAndroid");
                            iFBverOnline = (int) mFirebaseRemoteConfig.getLong("verOnline");

                            if (bDebug) Log.e(TAG, "iAppVersion : " + iFBverOnline);
                            if (iPlayStore > verCode) {
                                try {
                                    Toast.makeText(getApplicationContext(), R.string.PleasePlayWithTheLatestVersion, Toast.LENGTH_LONG).show();
                                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.drpipe2"));
                                    startActivity(rate);
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            if (bDebug) Log.e(TAG, "Fetch failed.");
                        }
                    }
                });

    }


    /**
     * Runs after Play Games reports the user as authenticated, either from the silent check in
     * onCreate or from startUserInitiatedSignIn. It stores the achievements and leaderboards
     * clients. Once the current player resolves, it marks the session signed in, takes the name
     * and ID, starts the cloud load and renames the player on the online board.
     */
    private void onConnected()
    {
        mAchievementsClient = PlayGames.getAchievementsClient(this);
        mLeaderboardsClient = PlayGames.getLeaderboardsClient(this);
        Task<Player> playerTask = PlayGames.getPlayersClient(this).getCurrentPlayer();
        playerTask
                .addOnCompleteListener(new OnCompleteListener<Player>() {
                    @Override
                    public void onComplete(Task<Player> task) {
                        if (task.isSuccessful()) {
                            Player player = task.getResult();
                            if (player != null) {
                                bSignedIn = true;
                                myName = player.getDisplayName();
                                myID = player.getPlayerId();

                                loadFromCloud();

                                if (mygame != null) {
                                    GameBoard map = mygame.mapOn;
                                    if (map != null) map.me.cName = myName;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shown when GameScreen raises g_bGoToRate. Yes opens this package's store page; No only
     * closes the dialog.
     */
    void dialogRate()
    {
        AlertDialog.Builder alert = makeDialog();
        alert.setTitle(getString(R.string.RateUs));
        alert.setMessage(getString(R.string.PleaseHelpUsToImprove));
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(rate);
                } catch (Exception ex) {
                    if (bDebug) Log.e(TAG, "DialogRate activity exception");
                }
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.create().show();
    }

    /**
     * Creator side of matchmaking. It first writes Gaming/<key> with a Live timestamp. Only after
     * that write succeeds does it become creator, attach the Live and ToCreator listeners, and
     * advertise the room under Waiting/<key> with channel, status 0 and room key. Any failed step
     * ends the attempt through leaveRoom. mMultiPlayer stays false here, so nothing is sent until
     * the joiner's S arrives.
     */
    void FirebaseCreateRoom(){

        if(bDebug) Log.e(TAG, "Create Room");
        Map<String, Object> map = new HashMap<>();
        SimpleDateFormat sdfNow = null;
        String strCurTime = "00000000000000";
        // Live holds a yyyyMMddHHmmss stamp in GMT+9, corrected by iBiasedTime. If formatting
        // throws, the fourteen-zero default is stored instead.
        try {
            sdfNow = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
            Date dateNow = new Date(System.currentTimeMillis() - iBiasedTime * 1000L);
            sdfNow.setTimeZone(TimeZone.getTimeZone("GMT+9"));
            strCurTime = sdfNow.format(dateNow);
        }
        catch(Exception ex){}
        map.put("Live",strCurTime);

        // push().getKey() generates the child key on the client; a null key abandons matchmaking.
        final String newkeyGaming = database.getReference("Gaming").push().getKey();
        if (newkeyGaming == null) {
            leaveRoom();
            return;
        }

        database.getReference("Gaming")
                .child(newkeyGaming)
                .setValue(map)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("channel", iChannel);
                            map.put("status", 0);
                            map.put("room", newkeyGaming);
                            bCreator = true;
                            iSendCount = 0;

                            // Remembered so that leaveRoom and the next startQuickOnlineGame can
                            // delete this Gaming node even after room has been cleared.
                            strLastGamingRoom = newkeyGaming; // 현재 플레이중인 방을 저장하고, reset시 지움

                            room = database.getReference("Gaming").child(newkeyGaming);

                            room.child("Live").addValueEventListener(mListenerRoom);
                            room.child("ToCreator").addChildEventListener(mListenerMessage);

                            final String newkeyWaiting = database.getReference("Waiting").push().getKey();
                            if (newkeyWaiting == null) {
                                leaveRoom();
                                return;
                            }

                            roomWait = database.getReference("Waiting").child(newkeyWaiting);

                            database.getReference("Waiting").child(newkeyWaiting).setValue(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        if (bDebug) Log.e(TAG, "Room Created");

                                    } else {
                                        if (bDebug) Log.e(TAG, "Room Creation failed.");
                                        leaveRoom();
                                    }
                                }
                            });
                        } else {
                            leaveRoom();
                        }
                    }
                });
    }

    /**
     * Joiner side of matchmaking. A transaction on the advert's status claims it by changing 0 to
     * 1, so when two players race for the same advert only one commit sees 0. A status of 1 or any
     * other number aborts. A null value commits unchanged, and onComplete then treats it as a
     * failed join.
     */
    void FirebaseJoinRoom(final String tempWaitingRoomName, final String tempGamingRoomName){
        final DatabaseReference postRef = database.getReference("Waiting").child(tempWaitingRoomName).child("status");
        postRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                if(currentData.getValue()==null) return Transaction.success(currentData);
                Long status = (Long) currentData.getValue();

                if(status==null) {
                    return Transaction.success(currentData);
                }

                if(status==1) {
                    return Transaction.abort();
                }

                if(status==0) {
                    currentData.setValue(1);
                    return Transaction.success(currentData);
                }
                return Transaction.abort();
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                // Only a committed value of 1 means this client won the claim. It deletes the
                // advert so no one else finds it, resets the message counter and seeds both ping
                // times. It enables mMultiPlayer before sending S and R, because sendMessage drops
                // messages while that flag is false.
                if(committed && currentData != null) {
                    if(currentData.getValue()==null) {
                        if(bDebug) Log.e(TAG, "snapshot getValue null");
                        leaveRoom();
                    }
                    else if((Long)currentData.getValue() == 1) {
                        database.getReference("Waiting").child(tempWaitingRoomName).removeValue();
                        bCreator = false;
                        iSendCount = 0;							// 메시지 카운트 초기화

                        lastPingReceivedTime = curTime;
                        lastPingSentTime = curTime;
                        mMultiPlayer = true;

                        strLastGamingRoom = tempGamingRoomName; // 현재 플레이중인 방을 저장하고, reset시 지움
                        room = database.getReference("Gaming").child(tempGamingRoomName);
                        room.child("Live").addValueEventListener(mListenerRoom);
                        room.child("ToJoiner").addChildEventListener(mListenerMessage);

                        sendStart(); // 주의 : handshake!!
                        sendVersionCode();
                    } else {
                        if(bDebug) Log.e(TAG, "value not 1, snapshot : " + currentData);
                        leaveRoom();
                    }
                } else {
                    if(bDebug) Log.e(TAG, "b : " + committed + ", snapshot : " + currentData);
                    leaveRoom();
                }
            }
        });
    }

    /**
     * Estimates how far the wall clock moved ahead since the last save by comparing two spans.
     * propal is wall-clock seconds since the saved lCurTime; real is elapsedRealtime seconds since
     * the saved lBootTime. After a reboot real goes negative, and the full uptime is used instead.
     * Example: propal 1000 and real 400 give iBiasedTime 600, so lCurTime runs 600 s behind the
     * wall clock. When propal does not exceed real, the bias is left unchanged.
     */
    void calculateBiasedTime() {
        int propal = (int)(System.currentTimeMillis()/1000 - mSaveGame.lCurTime); // 이 값은 현재 실제 시간보다 작아야 정상이다. 같거나 크다는 것은 최종 저장시간 보다도 윗시간으로 설정되어 있다는 것이다. 즉 조작의 가능성이 있음.
        int real = (int)(SystemClock.elapsedRealtime()/1000 - mSaveGame.lBootTime);  // 계산 오류가 있을 수 있으나.. 오차가 몇초 나더라도 별지장 없음.
        if (real < 0) {
            real = (int) (SystemClock.elapsedRealtime() / 1000);
        }
        if(bDebug) Log.e(TAG, "Propal : " + propal);
        if(bDebug) Log.e(TAG, "Real   : " + real);
        if(propal>real) iBiasedTime = propal - real;
    }

    /**
     * Builds GameScreen once and reuses it afterwards. The country comes from getUserCountry,
     * falls back to the default locale's country when that returns null, and is forced to kr or jp
     * whenever the locale country is one of those.
     */
    @Override
    public Screen getStartScreen() {
        if (mygame == null) {
            mygame = new GameScreen(this);
            mygame.g_strCountry = getUserCountry();
            String country = Locale.getDefault().getCountry();
            if (mygame.g_strCountry == null) mygame.g_strCountry = country;
            if (country.equalsIgnoreCase("kr")) mygame.g_strCountry = "kr";
            if (country.equalsIgnoreCase("jp")) mygame.g_strCountry = "jp";
            mygame.setTouchListener(glView);
        }
        return mygame;
    }

    /**
     * Prefers the two-letter SIM country, then the network country on non-CDMA phones, both
     * lowercased. Returns null when neither is available, the service is absent or a call throws.
     */
    public String getUserCountry() {
        try {
            final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) return null;
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Set while a match is being sought; leaveRoom clears the flag.
     */
    void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Shared exit for every search and match; each step checks its own field, so it also runs when
     * no room exists. During an online game it first sends O N while room and mMultiPlayer are
     * still set, so the concession goes out, and then reports a loss to GameScreen.
     */
    void leaveRoom() {
        if (bDebug) Log.e(TAG, "leaveRoom");

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mygame != null) {
            if (mygame.g_iGameMode == GameScreen.G_MODE_ONLINE_GAME) sendGameOver(false); // 멀티 플레이중에 room을 떠난 경우 컨시드 메시지를 먼저 보냄
        }

        if (mygame != null && mygame.g_iGameMode == GameScreen.G_MODE_ONLINE_GAME) mygame.onMultiFinished(GameScreen.GAMEOVER_LOSE);
        mMultiPlayer = false;                      // 멀티플레이는 하지 않음. 이 메소드가 호출된 후 다시 processOnline이 되면 이 값을 다시 바꿀 수도 있음.

        if (roomWait != null) {
            roomWait.removeValue();
            roomWait = null;
        }
        // The listeners are detached before the room is deleted, so this side's own removal does
        // not reach mListenerRoom and trigger onOpponentLeft.
        if (room != null) {
            room.child("Live").removeEventListener(mListenerRoom);
            if (bCreator)
                room.child("ToCreator").removeEventListener(mListenerMessage);
            else
                room.child("ToJoiner").removeEventListener(mListenerMessage);
            if (bDebug) Log.e(TAG, "leavingRoom");
            room.removeValue();
            room = null;
        }
        // Covers the case where room is already null but the last Gaming node is still recorded.
        try {
            if (strLastGamingRoom != null)
                database.getReference("Gaming/" + strLastGamingRoom).removeValue(); // 지난번 있던 방을 삭제
        } catch (Exception ignored) {
            if (bDebug) Log.e(TAG, "Exception on delete LastPlayRoom.");
        }

        // Also ends automatching. kGameStateDisconnected is kept; any other state becomes
        // kGameStateNone.
        if (mygame != null) {
            mygame.g_bAutoMatching = false;
            if (mygame.gameState != GameScreen.kGameStateDisconnected) {
                setGameState(GameScreen.kGameStateNone);
            }
        }
    }

    /**
     * Called when we are disconnected from the room.
     */
    void onDisconnected() {
        // Called by onTimer after 24 s without any incoming message. During an online game the
        // drop is handed to onOpponentLeft unless .info/connected reported a local loss. A player
        // with rating 20000 or more and a streak of 5 or more takes that path only when
        // rand.nextInt(10) is not 0, 9 times in 10. In every other case the room is left and the
        // state set to disconnected.
        boolean bInGame = (mygame != null && mygame.g_iGameMode == GameScreen.G_MODE_ONLINE_GAME);
        if (bInGame) { // 게임 중에 끊어졌을 때
            if (!bDisconnectedOnGame && (mSaveGame.rating() < 20000 || mSaveGame.iStreak < 5 || rand.nextInt(10) != 0)) {
                onOpponentLeft();
            } else {
                leaveRoom();
                setGameState(GameScreen.kGameStateDisconnected);
            }
        } else {
            leaveRoom();
            setGameState(GameScreen.kGameStateNone);
        }
    }

    /**
     * Called when opponent leaves the room.
     */
    void onOpponentLeft() {
        // During an online game the exit counts as a win when the rating is below 17000; otherwise
        // it counts only when rand.nextInt(7) is above 0, 6 times in 7. The automatching flag is
        // read before leaveRoom clears it. A player still searching on a normal channel (below
        // 100) is therefore put straight back into quick matching.
        boolean bInGame = (mygame != null && mygame.g_iGameMode == GameScreen.G_MODE_ONLINE_GAME);
        if (bInGame) {
            if (mSaveGame.rating() < 17000 || rand.nextInt(7) > 0) {
                mygame.onMultiFinished(GameScreen.GAMEOVER_WIN);
            }
        }
        int iPreviousStatus = mygame == null || !mygame.g_bAutoMatching ? 0 : 1;
        leaveRoom();

        if (iPreviousStatus != 0 && iChannel < 100) {
            startQuickOnlineGame(0);
        }
    }


    /**
     * Credits gold once a consumed purchase is confirmed; amounts outside 200..4000 are refused.
     * It raises the bought total that GoToPurchase checks, forces the cloud save past its 30 s
     * limit and returns to the previous screen.
     */
    private void onItemPurchased(int iGoldAmount) {
        if (iGoldAmount < 200) return;
        if (iGoldAmount > 4000) return;

        mSaveGame.iBoughtGold += iGoldAmount;
        mSaveGame.gold(iGoldAmount);
        saveSetting(true);

        Assets.playSound(Assets.soundCash, 1);
        if (mygame != null) mygame.changeGameMode(mygame.g_iLastGameMode);
    }

    /**
     * One tick of the 200 ms loop on the main thread; mygame must be non-null, which CheckAd
     * ensures. curTime and lCurTime are refreshed first because every check below reads them.
     * GameScreen's request flags are then handled, each cleared before its action so a request
     * runs once.
     */
    private void onTimer() {
        curTime = System.currentTimeMillis();
        // Seconds shifted by iBiasedTime. The heart refill and assignment timers below use this
        // value rather than the raw clock.
        mSaveGame.lCurTime = System.currentTimeMillis() / 1000 - iBiasedTime;

        if (!bPauseOrStop) {
            // In the foreground, immersive mode is reapplied on every tick for wide screens (g_fSW
            // above 900), and for short screens (g_fSH below 1400) that set g_bNeedImmersive.
            if (mygame.g_fSW > 900.f) SetImmersiveUI();
            else if (mygame.g_fSH < 1400.f && mygame.g_bNeedImmersive) SetImmersiveUI();
        }

        // The first leaderboard load after startup waits until the main menu has been shown for
        // 0.3 s.
        if (mygame.g_bNeedToSignInAfterInitApp && mygame.g_iGameMode == GameScreen.G_MODE_MAIN_MENU && mygame.g_fModeTime > 0.3f) {
            mygame.g_bNeedToSignInAfterInitApp = false;
            refreshHighScore(); // 리더보드 불러오기
        }

        // AI fallback: a search on channel 0 that runs longer than iNextMatchTimeAI seconds starts
        // a match against a generated opponent. Any search still running after 40 s is abandoned.
        if (mygame.g_bAutoMatching && mygame.g_fSandWatchTime > iNextMatchTimeAI && iChannel == 0) startOnlineGameAI();

        if (mygame.g_bAutoMatching && mygame.g_fSandWatchTime > 40.0f) leaveRoom(); // 최대 40초까지만 기다립니다.

        if (mygame.g_bCancelAutomatch) { // 자동매칭 취소 버튼을 누른 경우
            mygame.g_bCancelAutomatch = false;
            leaveRoom();
        }

        int iAC = mygame.g_iUnlockAchievement;
        if (iAC > 0) {
            mygame.g_iUnlockAchievement = 0;
            unlockAchievements(iAC - 1);
        }

        // While backgrounded, an online game is stepped from here with dt 0.2, the length of one
        // 200 ms tick, so the match keeps advancing.
        if (bPauseOrStop) {
            if (mygame.g_iGameMode == GameScreen.G_MODE_ONLINE_GAME) {
                mygame.dt = 0.2f;
                mygame.processOnline();
            }
        }

        // Every outgoing message resets lastPingSentTime, so T goes out only after 5 s without
        // sending. 24 s without any incoming message counts as a disconnect.
        if(mMultiPlayer) {
            if(curTime - lastPingSentTime > 5000) sendPing();
            if(curTime - lastPingReceivedTime > 24000) onDisconnected();
        }

        // Refills one heart per 1800 s of lCurTime up to 5, except during offline play and
        // loading; a refill time in the future is pulled back to now. Example with 4000 s elapsed,
        // so iIncrease is 2: from 3 hearts, 3+2 is not below 5, so hearts are filled and the timer
        // reset. From 1 heart, the player gets 3 hearts and lLastRefillTime advances by 3600 s,
        // keeping the 400 s remainder.
        if (mSaveGame.heart() < 5) {
            if (mSaveGame.lLastRefillTime > mSaveGame.lCurTime)
                mSaveGame.lLastRefillTime = mSaveGame.lCurTime;
            if (mSaveGame.lCurTime > mSaveGame.lLastRefillTime + 1800 // 1800은 30분을 의미
                    && mygame.g_iGameMode != GameScreen.G_MODE_OFFLINE_GAME && mygame.g_iGameMode != GameScreen.G_MODE_LOADING) {
                int iBagSize = 5;
                int iRefillTime = 1800; // 30분마다 1개 충전
                int iIncrease = (int) (mSaveGame.lCurTime - mSaveGame.lLastRefillTime) / iRefillTime;
                if (mSaveGame.heart() + iIncrease < iBagSize) {
                    mSaveGame.heart(iIncrease);
                    mSaveGame.lLastRefillTime += (iIncrease * 60 * iRefillTime / 60);
                } else {
                    mSaveGame.heartMax();
                    mSaveGame.lLastRefillTime = mSaveGame.lCurTime; // 꽉 찼으니 버림.
                }
            }
        } else {
            mSaveGame.lLastRefillTime = mSaveGame.lCurTime; // 5개 이상이면 리필시간 버림.
        }


        if (mygame.g_bWantToPrivacy) {
            mygame.g_bWantToPrivacy = false;
            try {
                Intent pri = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/privacy"));
                startActivity(pri);
            } catch (Exception ex) {
                if (bDebug) Log.e(TAG, "go to rate activity exception");
            }
        }

        // 일일 보상 처리
        // @param lLastDailyBonusTime 일일 보상을 처리한 지난번 시간
        // @param lAssignGenTime 달성할 목표를 생성한 지난번 시간
        if (mSaveGame.lLastDailyBonusTime > mSaveGame.lCurTime)
            mSaveGame.lLastDailyBonusTime = mSaveGame.lCurTime;

        if (mSaveGame.lAssignGenTime > mSaveGame.lCurTime)
            mSaveGame.lAssignGenTime = mSaveGame.lCurTime;

        boolean bInitialScene = (mygame.g_iGameMode == GameScreen.G_MODE_MAIN_MENU || mygame.g_iGameMode == GameScreen.G_MODE_ASSIGNMENT);

        // New assignments are generated at most once per 86400 s, and only on the main menu or the
        // assignment screen. The backup flag set here is saved later in this same tick.
        if (bInitialScene) {
            if (mSaveGame.lCurTime > mSaveGame.lAssignGenTime + 86400) {
                mygame.generateAssign();
                mSaveGame.lAssignGenTime = mSaveGame.lCurTime;
                mygame.g_bNeedBackUp = true;
            }
        }

        if (mygame.g_bGoToRate) {
            mygame.g_bGoToRate = false;
            dialogRate();
        }

        // A multiplayer request starts a normal-channel quick match with the wait timer reset,
        // unless a search is already running.
        if (mygame.g_bMultiPlayStart) {
            mygame.g_bMultiPlayStart = false;
            if(!mygame.g_bAutoMatching) {
                mygame.g_fSandWatchTime = 0;
                startQuickOnlineGame(0);
            }
        }

        if (mygame.g_bWantToRefreshHighScore) {
            mygame.g_bWantToRefreshHighScore = false;
            refreshHighScore();
        }

        // This flag is only cleared; no extra entries are loaded.
        if (mygame.g_bLoadMoreLeaderboard) mygame.g_bLoadMoreLeaderboard = false;

        if (mygame.g_bWantToCheckVideoAvailable) {
            mygame.g_bWantToCheckVideoAvailable = false;
            checkVideoAvailable();
        }

        if (mygame.g_bWantToVideo) {
            mygame.g_bWantToVideo = false;
            showVideo();
        }

        // g_iRequestPurchase holds a shop index, taken once and passed to GoToPurchase.
        if (mygame.g_iRequestPurchase > 0) {
            int iPrice = mygame.g_iRequestPurchase;
            mygame.g_iRequestPurchase = 0;
            GoToPurchase(iPrice);
        }

        if(mygame.g_iInfoToSend > 0) sendInfo();

        // 로그인 버튼 눌려진 경우 로그인해준다.
        if (mygame.g_bWantToSignIn) {
            mygame.g_bWantToSignIn = false;
            startUserInitiatedSignIn();
        }

        // Exit from a match. leaveRoom runs first in case a search or room is open. Returning to
        // an offline game restores its board and drum sound with no ad. Otherwise a forced
        // interstitial is tried, and the screen changes here only when showInterstitial reports
        // that it showed nothing.
        if (mygame.g_bWantToExit) {
            mygame.g_bWantToExit = false;
            leaveRoom(); // 나가기 전에 혹시 로비에 있을 지 모르니

            if (mygame.g_bWasOffline) { // 오프라인 모드인 경우 전면광고 없음
                mygame.map = mygame.mapOff;
                mygame.changeGameMode(GameScreen.G_MODE_OFFLINE_GAME);
                if (!mSaveGame.musicDisabled && Assets.soundDrum != null) {
                    Assets.soundDrum.play(0.5f);
                    Assets.soundDrum.setRate(mygame.mapOff.g_fCurDrumRate);
                }
            } else {
                if (showInterstitial(true)) mygame.changeGameMode(GameScreen.G_MODE_MAIN_MENU);
            }
        }

        if (mygame.g_bWantToMainMenu) {
            mygame.g_bWantToMainMenu = false;
            if (showInterstitial(false)) mygame.changeGameMode(GameScreen.G_MODE_MAIN_MENU);
        }

        if (mygame.g_bSubmitHighScore) {
            mygame.g_bSubmitHighScore = false;
            submitHighScore();
        }

        if (mygame.g_bShowMoreApps) {
            mygame.g_bShowMoreApps = false;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:Sample Studio"));
                startActivity(intent);
            } catch (Exception ex) {
                if (bDebug) Log.e(TAG, "show moreapps exception");
            }
        }

        // Backups requested anywhere, such as by assignment generation or onVideoWatched, are
        // written here. The cloud part is limited to one write every 30 s.
        if (mygame.g_bNeedBackUp) {
            mygame.g_bNeedBackUp = false;
            saveSetting();
        }

        if (mygame.g_bWantToFinish) {
            mygame.g_bWantToFinish = false;
            finish();
        }
    }

    /**
     * Reward for a finished rewarded video: one heart and a return to the screen the heart shop
     * was opened from. It also resets the interstitial timer, so no interstitial follows straight
     * away, and sets a backup for the next tick.
     */
    private void onVideoWatched(){
        mSaveGame.heart(1);
        lastInterstitialTime = curTime;
        if(mygame != null) {
            mygame.changeGameMode(mygame.g_iModeBeforeHeartShop);
            mygame.g_bNeedBackUp = true;
        }
    }
    /**
     * Merges the cloud save string; a null or unparseable string keeps the local data. The cloud
     * copy wins only with a strictly higher level, keeps the local music and sound switches, and
     * is then written to preferences; ties keep the local data. Every path sets
     * mAlreadyLoadedState, which unlocks saveToCloud.
     */
    private void processStateLoaded(String strLoadedGame) {
        if (strLoadedGame == null) {
            mAlreadyLoadedState = true;
            return;
        }

        if (bDebug) Log.e(TAG, "OnStateLoaded OK");
        SaveData cloudGame = null;
        int iCloudLevel, iLocalLevel;
        try {
            cloudGame = new SaveData(strLoadedGame);
        } catch (Exception ignored) {
            if (bDebug) Log.e(TAG, "OnStateLoaded Error");
            mAlreadyLoadedState = true;
            return;
        }
        iCloudLevel = cloudGame.iGetLevel();
        iLocalLevel = mSaveGame.iGetLevel();
        cloudGame.musicDisabled = mSaveGame.musicDisabled;
        cloudGame.soundDisabled = mSaveGame.soundDisabled;
        boolean bCloudWin = (iCloudLevel > iLocalLevel);
        if (bDebug) Log.e(TAG, "Server win : " + bCloudWin);

        if (bCloudWin) {
            mSaveGame = cloudGame;
            saveLocal();
        }
        mAlreadyLoadedState = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        bPauseOrStop = false;
        if (bDebug) Log.e(TAG, "onResume");
    }

    // 백그라운드에 가는 처리 -> 다시 안 돌아올 수 있음.
    @Override
    public void onStop() {
        // An online match in progress keeps its room while stopped, so onTimer can go on stepping
        // it. Any other room or search is left.
        bPauseOrStop = true;
        if (bDebug) Log.e(TAG, "onStop");

        if (Assets.music != null) Assets.music.pause();
        if (Assets.soundDrum != null) Assets.soundDrum.pause();

        if (room == null || mygame == null || mygame.g_iGameMode != GameScreen.G_MODE_ONLINE_GAME)
            leaveRoom(); // 멀티플레이 중일 때에는 끊지 않고 유지한다.
        super.onStop();
    }

    @Override
    public void onPause() {
        // Only an active search is cancelled here; a match in progress is handled by onStop.
        bPauseOrStop = true;
        if (Assets.music != null) Assets.music.pause();
        if (Assets.soundDrum != null) Assets.soundDrum.pause();
        if (mygame != null && mygame.g_bAutoMatching) leaveRoom();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Detaches the two .info listeners attached in createFireBase; room listeners are detached
        // by leaveRoom.
        database.getReference(".info/serverTimeOffset").removeEventListener(mListenerOffset);
        database.getReference(".info/connected").removeEventListener(mListenerConnected);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Back navigation by game mode. Offline play closes the item shop or pauses; the two
        // stores return to the screen that opened them; loading quits; the main menu goes to exit
        // mode; the menu sub-screens return to the main menu. Other modes ignore the key.
        if (isFinishing()) return;
        if (mygame == null) return;
        switch (mygame.g_iGameMode) {
            case GameScreen.G_MODE_OFFLINE_GAME:
                if(mygame.itemShop.bAlive) mygame.closeItemShop();
                else mygame.changeGameMode(GameScreen.G_MODE_PAUSE_MENU);
                break;
            case GameScreen.G_MODE_STORE_HEART:
                mygame.changeGameMode(mygame.g_iModeBeforeHeartShop);
                break;
            case GameScreen.G_MODE_STORE_GOLD:
                mygame.changeGameMode(mygame.g_iLastGameMode);
                break;
            case GameScreen.G_MODE_LOADING:
                finish();
                break;
            case GameScreen.G_MODE_MAIN_MENU:
                mygame.changeGameMode(GameScreen.G_MODE_EXIT);
                break;
            case GameScreen.G_MODE_SEL_STAGE:
            case GameScreen.G_MODE_SETTINGS:
            case GameScreen.G_MODE_LEADER_BOARD:
            case GameScreen.G_MODE_ACHIEVEMENT:
            case GameScreen.G_MODE_ASSIGNMENT:
                mygame.changeGameMode(GameScreen.G_MODE_MAIN_MENU);
                break;
        }
    }
    private void queryPurchases() {
        // Asks for details of the four gold products, all of type inapp, once billing setup
        // succeeds.
        p_2 queryProductDetailsParams =
                p_2.x(
                        QueryProductDetailsParams.Product.a()
                                .b(SKU_GOLD200)
                                .c("inapp")
                                .a(),
                        QueryProductDetailsParams.Product.a()
                                .b(SKU_GOLD600)
                                .c("inapp")
                                .a(),
                        QueryProductDetailsParams.Product.a()
                                .b(SKU_GOLD1500)
                                .c("inapp")
                                .a(),
                        QueryProductDetailsParams.Product.a()
                                .b(SKU_GOLD4000)
                                .c("inapp")
                                .a()
                );

        QueryProductDetailsParams aQueryProductDetailsParams =
                QueryProductDetailsParams.a()
                        .setProductList(queryProductDetailsParams)
                        .a();

        billingClient.queryProductDetailsAsync(
                aQueryProductDetailsParams,
                new w0.e_2() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> myskuDetails) {
                        // When b() is 0, the list is kept in skuLists for GoToPurchase, and the
                        // string from each product's a().a() replaces the matching SKU_PRICE
                        // field. A product that throws while being read is skipped.
                        if(billingResult.b() == 0 && myskuDetails != null) {
                            skuLists = myskuDetails;
                            for(ProductDetails skuDetails : myskuDetails) {
                                try {
                                    String sku = skuDetails.b();
                                    String price = skuDetails.a().a();
                                    if (sku.equalsIgnoreCase(SKU_GOLD200)) SKU_PRICE200 = price;
                                    else if (sku.equalsIgnoreCase(SKU_GOLD600)) SKU_PRICE600 = price;
                                    else if (sku.equalsIgnoreCase(SKU_GOLD1500)) SKU_PRICE1500 = price;
                                    else if (sku.equalsIgnoreCase(SKU_GOLD4000)) SKU_PRICE4000 = price;
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                }
        );
    }
    /**
     * Reads Users/<myID> from Firestore and passes its game field to processStateLoaded. An absent
     * document still sets mAlreadyLoadedState. A failed read leaves it false, so cloud saves stay
     * blocked until a later load succeeds.
     */
    void loadFromCloud() {
        if(myID==null) return;
        if(myID.length()<5) return;
        if(db == null) return;

        DocumentReference docRef = db.collection("Users").document(myID);
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document != null) {
                        if (document.exists()) {
                            processStateLoaded(document.getString("game"));
                        }
                    } else {
                        if(bDebug) Log.e(TAG, "No such document");
                    }
                    mAlreadyLoadedState = true;
                } else {
                    if(bDebug) Log.e(TAG, "get failed with ", task.getException());
                }
            }
        });
    }

    public AlertDialog.Builder makeDialog()
    {
        return new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Dialog));
    }
    /**
     * Dispatches one message from the peer. The first space-separated token picks the type; T is a
     * bare ping. Any message, even null, proves the peer is alive. Numbers are parsed with
     * Integer.parseInt, so a malformed value throws into onChildAdded's catch, which discards it
     * before the delete step runs.
     */
    void onRealTimeMessageReceived(String message)
    {
        lastPingReceivedTime = curTime;
        if(message == null) return;
        if(mygame == null) return;
        String[] transIn = message.split(" ");

        switch (transIn[0])
        {
            case "T": 	// Ping
            default:
                break;

            // P rating country name. The name may contain spaces, so tokens from the fourth onward
            // are joined back together; for example, P 1500 82 Big Papa sets the name to Big Papa.
            // Fewer than four tokens ends the match.
            case "P": // Received Profile
                if(transIn.length < 4){
                    leaveRoom();
                    break;
                }
                mygame.mapOn.opp.iRating = Integer.parseInt(transIn[1]);
                mygame.mapOn.opp.iCountry = Integer.parseInt(transIn[2]);
                mygame.mapOn.opp.cName = transIn[3];
                for(int i=4; i<transIn.length; i++) mygame.mapOn.opp.cName += (" " + transIn[i]);
                tryStartGame();
                break;

            // A rating is a rematch request. If this side has already asked, both sides want a
            // rematch and the round can start; otherwise the offer is recorded for
            // sendRequestRematch.
            case "A": // Received decision for Rematch
                mygame.mapOn.opp.iRating = Integer.parseInt(transIn[1]);
                if(mygame.gameState == GameScreen.kGameStateRequestingForRematch) {
                    setGameState(GameScreen.kGameStateWaitingForRoundInfo);
                    tryStartGame();
                } else setGameState(GameScreen.kGameStateRematchOffered);
                break;

            // S is the joiner's handshake. The creator enables sending here and answers with its
            // own version code.
            case "S": // Received Start
                if (bDebug) Log.e(TAG, "Received Start");
                mMultiPlayer = true;
                sendVersionCode();
                break;

            // Equal version codes move both sides to waiting for round info and exchange profiles.
            // Outside friendly matches, the wait time clamped to 2..30 s is logged under a channel
            // built from rating/1000, only for channels below 30: 7500 gives channel07 and 12000
            // gives channel12. A newer local version only shows a toast in friendly matches; an
            // older one leaves and opens the store page.
            case "R": // Receive the opponent's version code
            {
                if (bDebug) Log.e(TAG, "Received version code");
                int iOppVerCode = Integer.parseInt(transIn[1]);
                if (verCode == iOppVerCode) {
                    setGameState(GameScreen.kGameStateWaitingForRoundInfo);
                    sendMyProfile();
                    if (!mygame.bFriendlyMatch && !bDebug) {
                        int iRatingChannel = mSaveGame.rating() / 1000;
                        long lWaited = (long) (mygame.g_fSandWatchTime);
                        if (lWaited < 2) lWaited = 2;
                        if (lWaited > 30) lWaited = 30;
                        if (bDebug) Log.e(TAG, "Automatching elapsed time : " + lWaited);
                        String strChannel = iRatingChannel < 10 ? "channel0" + iRatingChannel : "channel" + iRatingChannel;
                        if (iRatingChannel < 30 && mFirebaseAnalytics != null) {
                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, strChannel);
                            params.putLong(FirebaseAnalytics.Param.VALUE, lWaited);
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        }
                    }
                }
                else {
                    if (verCode > iOppVerCode) {
                        if (mygame.bFriendlyMatch) {
                            try {
                                Toast.makeText(getApplicationContext(), R.string.MatchHasBeenCanceledBecauseOpponentHasOldVersion, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        leaveRoom();
                        mygame.g_bAutoMatching = false;
                        try {
                            Toast.makeText(getApplicationContext(), R.string.YouHaveOldVersionPleaseUpdateToTheLatestVersion, Toast.LENGTH_LONG).show();
                            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(rate);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            break;

            // U score carries the opponent's live score, and a new best plays the attack sound. It
            // is ignored outside online mode.
            case "U": // Receive game move
                if(mygame.g_iGameMode == GameScreen.G_MODE_ONLINE_GAME) {
                    int iScore = Integer.parseInt(transIn[1]);
                    if (iScore > mygame.mapOn.opp.iScoreBest) {
                        mygame.mapOn.opp.iScoreBest = iScore;
                        Assets.playSound(Assets.soundAttack);
                    }
                    mygame.mapOn.opp.iScore = iScore;
                }
                break;

            case "I": // Receive round information
                setGameState(GameScreen.kGameStateActive);
                mygame.mapOn.g_iLevel = Integer.parseInt(transIn[1]);
                if(bDebug) Log.e(TAG, "Received Round Info");
                startOnlineGame();
                break;

            // O Y means the opponent claims the win, so the stored response is a loss for this
            // side; anything else is a win.
            case "O": // Received decision for game state from the opponent
                if(transIn[1].equals("Y")) mygame.g_iResponseFromOpponent = GameScreen.GAMEOVER_LOSE;
                else mygame.g_iResponseFromOpponent = GameScreen.GAMEOVER_WIN;
                break;
        }
    }

    @Override
    public void onStart ()
    {
        super.onStart();
        if(bDebug) Log.e(TAG, "onStart");

        // Pairs with onResume; either one returning to the foreground re-enables the UI work in
        // onTimer.
        bPauseOrStop = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        super.onSurfaceCreated(gl, config);
        // The first surface preloads all assets. Later surfaces reload them, clear the batcher's
        // cached texture and reload the text, so the next frame binds its textures again.
        if(firstTimeCreate)
        {
            Assets.preload(this);
            firstTimeCreate = false;
        }
        else
        {
            Assets.reload();
            if(mygame != null)
            {
                if(mygame.batcher != null) mygame.batcher.lastTexture = null;
                if(mygame.glText != null) mygame.glText.reload();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        super.onSurfaceChanged(gl, width, height);
        if(mygame != null) mygame.onSurfaceChanged();
    }



    /**
     * Loads the top 100 Leaderboards documents by score into Assets.gpLeaderboards. It runs at
     * most once per 5 s and only when the leaderboard tab exists. Ranks are index+1. A row that
     * fails to parse does not advance the index, so the next row reuses its slot, and maxindex
     * ends up as the number of rows stored.
     */
    void refreshHighScore()
    {
        if(mygame == null) return;
        if(db == null) return;
        if(mygame.tabLeaderboard == null) return;
        if(curTime - lastRefreshHighScoreTime < 5000) return;
        lastRefreshHighScoreTime = curTime;

        db.collection("Leaderboards")
                .orderBy("score", Query.Direction.DESCENDING).limit(100) // 리더보드 결과 최대치
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot querySnapshot) {
                        int iIndex = 0;
                        for (QueryDocumentSnapshot document : querySnapshot) {
                            if (Assets.gpLeaderboards[iIndex] == null)
                                Assets.gpLeaderboards[iIndex] = new RankEntry();
                            try {
                                Assets.gpLeaderboards[iIndex].setData(
                                        document.getString("name"),
                                        document.getLong("country"),
                                        document.getLong("score"),
                                        iIndex + 1
                                );
                                iIndex++;
                            } catch (Exception ignored) {
                                if (bDebug) Log.e(TAG, "Error on parsing leaderboard data.");
                            }
                        }
                        ScrollState tld = mygame.tabLeaderboard;
                        if (tld != null) tld.maxindex = iIndex;
                    }
                });
    }

    /**
     * Loads an interstitial when none is held, recording the request time for showInterstitial's
     * 30 s retry rule. The loaded ad is set to immersive. Its callbacks pause music while it shows
     * and set g_bChangeToMainMenu. On dismissal or a failure to show they drop the ad and load the
     * next one, and a failure also returns to the main menu directly.
     */
    public void requestNewInterstitial() {
        if(interstitial == null) {
            lastInterRequestTime = curTime;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this,
                    getResources().getString(R.string.ad_inte_id),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            interstitial = ad;
                            interstitial.setImmersiveMode(true);

                            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    super.onAdDismissedFullScreenContent();
                                    if (Assets.music != null && !mSaveGame.musicDisabled) Assets.music.play();
                                    interstitial = null;
                                    requestNewInterstitial();
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    if(mygame!=null) mygame.changeGameMode(GameScreen.G_MODE_MAIN_MENU);
                                    interstitial = null;
                                    requestNewInterstitial();
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    if (Assets.music != null) Assets.music.pause();
                                    lastInterstitialTime = curTime;
                                    mygame.g_bChangeToMainMenu = true;
                                }
                            });
                        }
                    }
            );
        }
    }

    /**
     * Unforced save: local every time, cloud at most once every 30 s.
     */
    public void saveSetting() {
        saveSetting(false);
    }

    public void saveSetting(boolean bForce)
    {
        saveLocal();
        // The time is stamped before saveToCloud runs, so a write that saveToCloud refuses still
        // restarts the 30 s window.
        if (isSignedIn() && (bForce || curTime - lastCloudSaveTime > 30000)) {
            lastCloudSaveTime = curTime; // 마지막 최신만 저장하도록
            saveToCloud();
        }
    }

    /**
     * Overwrites Users/<myID> with the serialized save in the game field, the same field
     * loadFromCloud reads. It is skipped before the cloud copy has been loaded or without a player
     * ID of at least 5 characters. Errors from the write are not reported back.
     */
    void saveToCloud() {
        if(mSaveGame==null) return;
        if(mSaveGame.strToString==null) return;
        if(!mAlreadyLoadedState) return;
        if(myID==null) return;
        if(myID.length()<5) return;

        if (bDebug) Log.e(TAG, "saveToCloud");

        try {
            Map<String, Object> user = new HashMap<>();
            user.put("game", mSaveGame.strToString);
            db.collection("Users").document(myID).set(user);
        } catch (Exception ignored) {
        }
    }

    private void loadLocal() {
        // loadLocal and saveLocal both use this activity's private preferences under the key game;
        // loadLocal replaces mSaveGame.
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        mSaveGame = new SaveData(settings, "game");
    }

    private void saveLocal() {
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        mSaveGame.save(settings, "game");
    }

    /**
     * Reads all Waiting adverts once and joins the first with status 0 on this side's channel; if
     * there is none, it creates a room. Entries without status or channel throw on unboxing and
     * are skipped. A failed read ends matchmaking through leaveRoom.
     */
    void searchRoom() {
        if (database != null) {
            database.getReference("Waiting")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                        @Override
                        public void onComplete(Task<DataSnapshot> task) {
                            if (task.isSuccessful()) {
                                DataSnapshot data = task.getResult();
                                if (bDebug) Log.e(TAG, "data : " + data);
                                for (DataSnapshot document : data.getChildren()) {
                                    if (document != null) {
                                        try {
                                            long status = document.child("status").getValue(Long.class);
                                            long channel = document.child("channel").getValue(Long.class);
                                            if (status == 0 && channel == iChannel) {
                                                FirebaseJoinRoom(document.getKey(), document.child("room").getValue(String.class));
                                                return;
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                FirebaseCreateRoom();
                            } else {
                                leaveRoom();
                                if (bDebug) Log.e(TAG, "Error getting documents:" + task.getException());
                            }
                        }
                    });
        }
    }

    /**
     * g_iInfoToSend codes: 1 victory, 2 defeat, 3 rematch request, 4 score update. It is cleared
     * first, so each code is sent once.
     */
    void sendInfo() {
        if(mygame == null) return;
        int iInfoToSend = mygame.g_iInfoToSend;
        mygame.g_iInfoToSend = 0;

        if(iInfoToSend == 1) sendGameOver(true);
        else if(iInfoToSend == 2) sendGameOver(false);
        else if(iInfoToSend == 3) sendRequestRematch();
        else if(iInfoToSend == 4) sendMove();
    }

    /**
     * Writes one message into the peer's inbox under key iSendCount, so consecutive messages get
     * keys 0, 1, 2 and so on and do not overwrite each other. Nothing is sent without a room or
     * before mMultiPlayer is set. Each send also counts as a ping.
     */
    void sendMessage(String strText) {
        if(room == null) return;
        if(!mMultiPlayer) return;

        lastPingSentTime = curTime;
        post.clear();
        post.put(Integer.toString(iSendCount),strText);
        room.child(bCreator ? "ToJoiner" : "ToCreator").updateChildren(post);
        iSendCount++;
    }

    /**
     * Reached only by the creator through tryStartGame. It draws a level in 50..749, applies it
     * locally and sends it as I, so both boards use the same level.
     */
    void sendGameBegin(){
        if(mygame == null) return;
        if(mygame.map == null) return;
        int iLevel = rand.nextInt(700) + 50;
        mygame.mapOn.g_iLevel = iLevel;
        sendMessage("I " + iLevel);
    }

    void sendMyProfile() {
        if(mygame == null) return;
        if(mygame.map == null) return;
        // Field order matches the P parser: rating, country code, then the name, which may contain
        // spaces.
        sendMessage("P " + mSaveGame.rating() + " " + mygame.mapOn.me.iCountry + " " + myName);
    }

    void sendPing() {	sendMessage("T");	}

    void sendStart(){	sendMessage("S");	}

    void sendRequestRematch() {
        if(mygame == null) return;
        // Mirrors the A handler: whichever side asks second finds the other's offer recorded and
        // starts the round.
        sendMessage("A " + mSaveGame.rating());

        // 상대방이 이미 재대전을 요청한 경우 바로 시작
        if(mygame.gameState == GameScreen.kGameStateRematchOffered) {
            setGameState(GameScreen.kGameStateWaitingForRoundInfo);
            tryStartGame();
        }
        else setGameState(GameScreen.kGameStateRequestingForRematch);
    }


    void sendMove() {
        if(mygame == null) return;
        if(mygame.mapOn == null) return;
        sendMessage("U " + mygame.mapOn.me.iScore);
    }

    /**
     * The round is marked as ended locally even when sendMessage could not send.
     */
    void sendGameOver(boolean bVictory){
        if(bVictory) sendMessage("O Y");
        else sendMessage("O N");
        setGameState(GameScreen.kGameStateRoundEnded);
    }

    void sendVersionCode(){sendMessage("R " + verCode);}

    void setGameState(int iState) {
        if(mygame != null) mygame.gameState = iState;
    }

    void startOnlineGame() {
        // A real match clears the local-disconnect flag and AI mode; startOnlineGameAI sets AI
        // mode again afterwards.
        bDisconnectedOnGame = false;
        if(mygame != null) {
            mygame.g_bAIOnlineMode = false;
            mygame.startOnlineGame();
        }
    }

    /**
     * Start online game mode with AI
     */
    void startOnlineGameAI()
    {
        // Fallback when no human joins in time. An interstitial is preloaded and the search is
        // left. The opponent gets a rating in 6000..11999, a country code in 2..236 with the
        // listed codes replaced by 95, and a name from two entries among the first 200 of
        // strNameParts plus a number below 100000. The level is drawn in 50..749.
        requestNewInterstitial();

        leaveRoom();
        setGameState(GameScreen.kGameStateActive);

        String[] strNameParts = {"Aspect", "Kraken", "Bender", "Lynch", "BigPapa", "MadDog", "Browser", "ODoyle", "Bruise", "Psycho", "Cannon", "Ranger", "Clink", "Ratchet", "Cobra", "Reaper", "Colt", "Rigs", "Crank", "Ripley", "Creep", "Hannibal", "Daemon", "Falcon", "Decay", "Rubble", "Diablo", "Sasquatch", "Doom", "Scar", "Dracula", "Shiver", "Dragon", "Skinner", "Fender", "Coffee", "Fester", "Slasher", "Fisheye", "Prometheus", "Flack", "Surge", "Gargoyle", "Sting", "Grave", "Trip", "Gunner", "Trooper", "Hash", "Fang", "Hashtag", "Vein", "Rocky", "Void", "Ironclad", "Combat", "Blonde", "Wraith", "Knuckles", "Zero", "Steel", "Kevlar", "Lightning", "Tito", "BulletProof", "FireBred", "Titanium", "Hurricane", "Hornet", "IronCut", "Tempest", "IronHeart", "SteelForge", "Pursuit", "SteelFoil", "Rebellious", "Upsurge", "Uprising", "Overthrow", "Breaker", "Sabotage", "Dissent", "Subversion", "Rebellion", "Insurgent", "Genius", "AcidGosling", "AdmiralTot", "Hercules", "AirportHobo", "AlleyFrog", "Alpha", "AlphaReturns", "Angel", "AngelsCreed", "ArsenicCoo", "Atomic", "Automatic", "BabyBrown", "Viper", "BadBunny", "Bazooka", "Bearded", "BeetleKing", "BettyCricket", "BitSentinel", "Bitmap", "Lion", "Blister", "Outlaw", "Blitz", "Blood", "Wolf", "BoomBeach", "BoomBlaster", "Bootleg", "Bowie", "Bowler", "Screw", "Ranger", "Buckshot", "BugBlitz", "BugFire", "Bugger", "Scrapper", "Javelin", "Capital", "Captain", "Celtic", "Centurion", "Cereal", "Chasm", "ChewChew", "Blackout", "Ballistic", "Furore", "Uproar", "Fury", "Ire", "Demented", "Wrath", "Madness", "Schizo", "Rage", "Savage", "Manic", "Frenzy", "Mania", "Derange", "CobraBite", "Cocktail", "Sandbox", "CommandX", "Commando", "CongoWire", "CoolIris", "CoolWhip", "Cosmo", "Scorpion", "CrashTest", "CrazyEights", "Returns", "CrossThread", "Snake", "CupidDust", "DaffyGirl", "DahliaBumble", "DaisyCraft", "Dancing", "Dangle", "Madman", "DarkHorse", "DarkSide", "Combat", "DayHawk", "DesertHaze", "Desperado", "DevilBlade", "DevilChick", "Dexter", "Diamond", "Digger", "DiscoPotato", "DiscoThunder", "DiscoMate", "DonStab", "Socket", "Dredd", "Drift", "Maniac", "DropStone", "Dropkick", "Sweep", "Napoleon", "Maximus", "Khan", "Leon", "Leonidas", "Dutch", "Cyrus"};

        mygame.mapOn.opp.iRating = rand.nextInt(6000) + 6000;
        mygame.mapOn.opp.iCountry = rand.nextInt(235) + 2;
        switch(mygame.mapOn.opp.iCountry){
            case 8:case 10:case 46:case 48:case 72:case 100:case 143:case 146:case 152:case 153:
            case 154:case 156:case 158:case 171:case 180:case 221: mygame.mapOn.opp.iCountry = 95; break;
            default: break;
        }
        mygame.mapOn.opp.cName = strNameParts[rand.nextInt(200)] + strNameParts[rand.nextInt(200)] + rand.nextInt(100000);
        mygame.mapOn.g_iLevel = rand.nextInt(700) + 50;
        startOnlineGame();
        // startOnlineGame clears this flag, so it has to be set after that call.
        mygame.g_bAIOnlineMode = true; // 더미로 돌아가야 하므로 있어야.

        if(!bDebug){
            // The wait, clamped to 2..50 s, is logged under aichannel.
            long lWaited = (long)(mygame.g_fSandWatchTime);
            if(lWaited<2) lWaited = 2;
            if(lWaited>50) lWaited = 50;
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "aichannel");
            params.putLong(FirebaseAnalytics.Param.VALUE, lWaited);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }
    }

    /**
     * Entry point to matchmaking. It returns early without a database or screen, while a room is
     * held, or while a search is already running. The previous Gaming node is deleted first. If
     * remote verOnline is above verCode, the player is sent to the store instead. Otherwise the AI
     * fallback time is drawn in 9..28 s, the screen is kept on and the search starts, on channel 0
     * or on a friendly channel given in 100..999.
     */
    void startQuickOnlineGame(int iChannelID){ // 100 ~ 999 사이면 해당 채널로 친선전, 그 외에는 일반 매칭.
        if(database == null) return;
        if(mygame == null) return;
        if(room != null) return;
        if(mygame.g_bAutoMatching) return; // 중복 입장은 안됩니다.

        if(strLastGamingRoom != null) {try{database.getReference("Gaming/" + strLastGamingRoom).removeValue();} catch (Exception ignored) {}}

        // 버젼 점검
        iFBverOnline = (int) mFirebaseRemoteConfig.getLong("verOnline");
        if (bDebug) Log.e(TAG, "iAppVersion : " + iFBverOnline);
        if (iFBverOnline > verCode) {
            try {
                Toast.makeText(getApplicationContext(), R.string.YouHaveOldVersionPleaseUpdateToTheLatestVersion, Toast.LENGTH_LONG).show();
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.drpipe2"));
                startActivity(rate);
            } catch (Exception ignored) {

            }
            return;
        }

        if(bDebug) Log.e(TAG, "startQuickFirebaseGame");
        iNextMatchTimeAI = rand.nextInt(20)+9;
        mygame.g_bAutoMatching = true;
        bFriendlyMatch = false;
        iChannel = 0;
        setGameState(GameScreen.kGameStateWaitingForMatch);
        keepScreenOn();

        if(iChannelID > 99 && iChannelID < 1000) { // 100 ~ 999 사이의 채널만 친선전 대상
            bFriendlyMatch = true;
            mygame.bFriendlyMatch = true;
            iChannel = iChannelID;
        }

        searchRoom(); // 여기서 진행!
    }

    void startUserInitiatedSignIn() {
        // Interactive sign-in; onConnected runs only when the result reports that the user is
        // authenticated.
        PlayGames.getGamesSignInClient(this).signIn().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                onConnected();
            }
        });
    }

    public void submitHighScore()
    {
        // 점수는 레벨과 rating의 조합
        if(bDebug) return;

        // The score combines level and rating as level*100000 + rating; for example, level 3 and
        // rating 1500 give 301500. Values above 75100000 are not submitted.
        long rating = mSaveGame.rating() + mSaveGame.iGetLevel()*100000L;
        if(rating > 75100000) return;

        // Firebase 리더보드 제출
        if(myID !=null && db != null && mygame != null && mygame.mapOn != null)
            if(myID.length() > 5) {
                Map<String, Object> hiscore = new HashMap<>();
                hiscore.put("name", myName);
                hiscore.put("country", mygame.mapOn.me.iCountry);
                hiscore.put("score", rating);
                hiscore.put("timestamp", FieldValue.serverTimestamp());
                hiscore.put("count", FieldValue.increment(1)); // 해당 값을 1 더해줌.
                // Merging lets count be incremented and timestamp set on the server without
                // replacing the rest of the document.
                db.collection("Leaderboards").document(myID).set(hiscore, SetOptions.merge());// 기존 데이터에 병합.
            }

        // Google Play 리더보드 제출
        if (!isSignedIn()) return;
        if(mygame == null) return;
        if(mygame.mapOn == null) return;

        // The Play Games leaderboard gets the same score, tagged with the country code, and only
        // when signed in.
        if(mLeaderboardsClient != null) {
            mLeaderboardsClient.submitScore(getString(R.string.leaderboard), rating, Integer.toString(mygame.mapOn.me.iCountry));
        }
    }

    /**
     * Called when a profile arrives and when both sides agree to a rematch. Only the creator in
     * waiting-for-round-info sends the level and starts; the joiner waits for I. An interstitial
     * is preloaded either way.
     */
    void tryStartGame(){
        requestNewInterstitial();
        if(mygame == null) return;
        if(bCreator) {
            if(mygame.gameState == GameScreen.kGameStateWaitingForRoundInfo) { // 내가 host인 경우에만 라운드 정보를 보낸다.
                sendGameBegin();
                setGameState(GameScreen.kGameStateActive);
                startOnlineGame();
            }
        }
    }

    private void unlockAchievements(int index)
    {
        // index is g_iUnlockAchievement minus 1. Values 0..6 map to achievements and any other
        // value does nothing. It is skipped until onConnected has stored the client.
        AchievementsClient ac = mAchievementsClient;
        if(ac == null) return;
        switch(index)
        {
            case 0: ac.unlock(getString(R.string.achievement_pipe_connection)); break;
            case 1: ac.unlock(getString(R.string.achievement_double_cross)); break;

            case 2: ac.unlock(getString(R.string.achievement_pre_installed)); break;
            case 3: ac.unlock(getString(R.string.achievement_inout)); break;

            case 4: ac.unlock(getString(R.string.achievement_across_board)); break;
            case 5: ac.unlock(getString(R.string.achievement_one_way)); break;

            case 6: ac.unlock(getString(R.string.achievement_victory)); break;
        }
    }

    //-----------------------------------------------------

    private void checkVideoAvailable() {
        // Reports an already loaded rewarded ad to the screen, or starts a load whose callback
        // sets the flag later.
        if(mygame==null) return;
        if(rewardedAd != null) {
            mygame.g_bVideoAvailable = true;
        } else {
            requestNewReward();
        }
    }

    private void requestNewReward() {
        // Each call starts a load. The callbacks replace a dismissed or failed ad with a fresh
        // load, and showing an ad resets the interstitial timer.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this,
                getString(R.string.ad_video_id),
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        super.onAdLoaded(ad);
                        if(mygame != null) mygame.g_bVideoAvailable = true;
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                lastInterstitialTime = curTime;
                                if (Assets.music != null) Assets.music.pause();
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                super.onAdDismissedFullScreenContent();
                                lastInterstitialTime = curTime;
                                rewardedAd = null;
                                requestNewReward();
                                if (Assets.music != null && !mSaveGame.musicDisabled) Assets.music.play();
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                rewardedAd = null;
                                requestNewReward();
                            }
                        });
                    }
                }
        );
    }

    private void showVideo() {
        // The heart is granted only through onUserEarnedReward, not when the ad is dismissed.
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    onVideoWatched();
                }
            });
        } else {
            if (bDebug) Log.e(TAG, "Admob video not ready");
            requestNewReward();
        }
    }

    /**
     * Returns true when no ad was shown, telling the caller to change screen itself. Returns false
     * when an ad is shown; its shown callback then raises g_bChangeToMainMenu. With no ad loaded,
     * a new load is requested if the last request was more than 30 s ago. Ads are also held back
     * during a search and, unless forced, below level 2 or within 150 s of the last full-screen
     * ad.
     */
    private boolean showInterstitial(boolean bForce) {
        if (interstitial == null) {
            if(curTime - lastInterRequestTime > 30000) requestNewInterstitial();
            return true;
        }
        if (mygame!=null && mygame.g_bAutoMatching) return true;
        if (!bForce && mSaveGame.iGetLevel() < 2) return true; // 레벨 1까지는 전면광고를 보여주지 않는다.
        if (!bForce && curTime - lastInterstitialTime <= 150000) return true; // 직전 광고 2분 30초 이내면 보여주지 않는다.
        interstitial.show(this);
        return false;
    }

    /**
     * Runs onTimer once the screen exists and reposts itself every 200 ms until the activity is
     * finishing.
     */
    public void CheckAd(){
        if(mygame != null) onTimer();
        if(!isFinishing()) handle.postDelayed(checkAdRunnable, 200L);
    }

    /**
     * Bound to the main looper in onCreate, so onTimer and the UI calls it makes run on the main
     * thread.
     */
    Handler handle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The startup order matters. Local save data comes first so calculateBiasedTime can read
        // its saved times. Then come Firebase, ads, Play Games with a silent authentication check,
        // and billing; the timer loop starts last, after 1 s.
        super.onCreate(savedInstanceState);
        loadLocal();
        calculateBiasedTime(); // 시간조작을 대비해 사용되는 함수
        createFireBase();

        initAds();

        PlayGamesSdk.initialize(this);

        PlayGames.getGamesSignInClient(this).isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
            boolean isAuthenticated =
                    (isAuthenticatedTask.isSuccessful() &&
                            isAuthenticatedTask.getResult().isAuthenticated());

            if (isAuthenticated) {
                onConnected();
            }
        });

        checkAdRunnable = new Runnable() {
            @Override
            public void run() {
                CheckAd();
            }
        };
        // Defaults shown until queryPurchases replaces them with the queried strings.
        SKU_PRICE200 = getString(R.string.USD2);
        SKU_PRICE600 = getString(R.string.USD5);
        SKU_PRICE1500 = getString(R.string.USD10);
        SKU_PRICE4000 = getString(R.string.USD20);

        // 결제 클라이언트 연결
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases(
                        PendingPurchasesParams.c()
                                .b()
                                .a()
                )
                .a();
        // When setup completes, onBillingSetupFinished runs the product query.
        billingClient.startConnection(this);

        handle = new Handler(getMainLooper());
        handle.postDelayed(checkAdRunnable, 1000L);

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only a b() of 0 creates the cart and queries products. Without the cart,
        // onPurchasesUpdated records nothing and onConsumeResponse credits nothing.
        if(billingResult.b() == 0) {
            // The BillingClient is ready. You can query purchases here.
            if(bDebug) Log.e(TAG, "onBillingSetupFinished");
            shoppingcart = new HashMap<>();
            queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Unused
    }

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final java.util.List<Purchase> list) {
        // For each purchase whose c() is 1, its d() value is recorded against the first entry of
        // b() and consumed. Gold is credited only when consumption reports back. A c() of 2 is
        // only logged.
        if(billingResult.b() == 0 && list != null) {
            for(final Purchase purchase : list) {
                if(purchase.c() == 1) {
                    if(shoppingcart != null) shoppingcart.put(purchase.d(), purchase.b().get(0));
                    w0.b_2 consumeParams = w0.b_2.b().b(purchase.d()).a();
                    billingClient.consumeAsync(consumeParams, this);
                }
                else if(purchase.c() == 2)
                    if (bDebug) Log.e(TAG, "Purchase state pending");
            }
        } else if(billingResult.b() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            if(bDebug) Log.e(TAG, "User canceled.");
        }
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // Looks up the product by the string passed in, credits the matching gold amount and
        // removes the cart entry. An unknown string returns without any change.
        if(billingResult.b() == 0 && shoppingcart != null) {
            String sku = shoppingcart.get(purchaseToken);
            if(sku == null) return;
            switch(sku) {
                case SKU_GOLD200: onItemPurchased(200); break;
                case SKU_GOLD600: onItemPurchased(600); break;
                case SKU_GOLD1500: onItemPurchased(1500); break;
                case SKU_GOLD4000: onItemPurchased(4000); break;
                default: break;
            }
            shoppingcart.remove(purchaseToken);
        }
    }

    private void initAds() {
        // Backdates the last ad time by 120000 ms. With the 150000 ms spacing, the first unforced
        // interstitial can appear 30 s after launch.
        lastInterstitialTime = curTime;
        lastInterstitialTime -= 120000;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                createAdmobView();
            }
        });
    }
}
