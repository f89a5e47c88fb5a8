/*
 * Wraps one private SharedPreferences file named "MyBoxShareDB" behind a lazily created singleton,
 * and gives typed getters and setters for app flags, counters, timestamps and account fields. Each
 * setter opens a fresh editor, writes one or a few keys and calls commit(), so the write is
 * synchronous and the boolean reports whether it reached disk; the void setters drop that result.
 * Each getter fixes its own default for a missing key, and these differ (false, true, -1, 0, 1,
 * null, "0"), so callers cannot assume one uniform missing value. putRegularString and
 * isExistValueOfTheKey together keep a comma-joined list of distinct values under a single key.
 * Every use goes through getInstance first.
 */
package com.zalrito.aplan.model.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalrito.aplan.model.storage.PropertyStore;

public class ZakerShareDB {
	/**
	 * The single shared instance, built on the first getInstance call and never replaced, so a
	 * Context passed on any later call is ignored.
	 */
	private static ZakerShareDB mbs = null;
	/**
	 * A static handle assigned by the constructor, so every method reads and writes the same
	 * preferences file.
	 */
	private static SharedPreferences spf = null;
	/**
	 * Holds the application context that getInstance passes in, used only for the PropertyStore
	 * calls in saveDlosedidInfo.
	 */
	private Context mCxt;
	/**
	 * 重新计算block新闻类型的state
	 */
	public static final String block_isnew_state="block_isnew_state";
	
	public static final String refresh_block_tag="block_update_info_key";
	/**
	 * isMustRefreshBlock reads this key with default true, so a refresh reads as needed until
	 * setRefreshBlockState(false) is committed.
	 */
	public static final String refresh_block_state="refresh_block_info_state_key";
	
	/**
	 * isFirstLike reads this with default true, so it reports first until it is explicitly set to
	 * false.
	 */
	public static final String isfirstlike="isfirstlike";
	
	/********盒子页面一个block断点情况保存额外变量*************/
	public static final String temp_cell_state="temp_cell_state";
	/**
	 * getTempPageNum reads this with default 1, unlike most int keys here, which default to -1 or
	 * 0.
	 */
	public static final String temp_page_num="temp_page_num";
	/**
	 * The stored key string differs from the constant's name, so anything reading the file
	 * directly must use the string value.
	 */
	public static final String temp_box_update_tip_isshowed="temp_cell_is_start_update";

	/********设置新闻preference变量***************************/
	public static final String zaker_screen_off_timeout="zaker_screen_off_timeout";
	/**
	 * The key strings for the saved system values carry a temp_ prefix that their constant names
	 * lack.
	 */
	public static final String system_screen_off_timeout="temp_system_screen_off_timeout";
	public static final String zaker_screen_brightness="zaker_screen_brightness";
	public static final String system_screen_brightness="temp_system_screen_brightness";
	/********end***************************/
	
	public static final String DLOSEDID_CHANGE_FIRST_SYNC_KEY="dlosedid_change_first_sync_key";
	public static final String dlosedid_change_action_key="dlosedid_change_action_key";
	public static final String dlosedid_change_addedblock_key="dlosedid_change_addedblock_key";
	
	/**
	 * saveDlosedidInfo writes the uid, token and email keys together, but isLoginOfDlosedid tests
	 * only whether the uid key exists.
	 */
	public static final String dlosedid_current_uid_key="dlosedid_current_uid_key";
	public static final String dlosedid_current_token_key="dlosedid_current_token_key";
	public static final String dlosedid_current_email_key="dlosedid_current_email_key";
	public static final String dlosedid_current_password_key="dlosedid_current_password_key";

	public static final String dlosedid_morethanonce_sync_key="dlosedid_morethanonce_sync_key";
	/**
	 * isAutoSync reads this with default true.
	 */
	public static final String dlosedid_autosync_key="dlosedid_autosync_key";
	public static final String dlosedid_show_password="dlosedid_show_password";
	public static final String dlosedid_needsync_fromreload_key="dlosedid_needsync_fromreload_key";
	/**
	 * isNeedMergeFromReload defaults to true, while the sync-from-reload key above defaults to
	 * false.
	 */
	public static final String dlosedid_needmerge_fromreload_key="dlosedid_needmerge_fromreload_key";
	
	/**
	 * getInt returns -1 for a missing key, which equals this marker, so an unset value reads as
	 * not changed.
	 */
	public static final int added_info_not_change=-1;
	public static final int added_info_is_change=1;

	public static final String loginZAKERTypeKey="loginZAKERTypeKey";
	/**
	 * Private so that only getInstance can construct it; MODE_PRIVATE keeps the file to this app's
	 * own uid.
	 */
	private ZakerShareDB(Context cxt){
		this.spf=cxt.getSharedPreferences("MyBoxShareDB", cxt.MODE_PRIVATE);
		this.mCxt=cxt;
	}
	/**
	 * Synchronized so that two threads racing on first use cannot build two instances; passing
	 * getApplicationContext() keeps a short-lived Activity context out of the static field.
	 */
	public static synchronized ZakerShareDB getInstance(Context cxt) {
		if(mbs==null) mbs=new ZakerShareDB(cxt.getApplicationContext());
		return mbs;
	}
	
	/**
	 * Returns the raw handle, so callers can read or write any key outside the typed methods here.
	 */
	public SharedPreferences getMyBoxShareDB() {
		return spf;
	}
	
	public boolean putString(String key,String value){
		return this.spf.edit().
				putString(key, value).
				commit();
	}
	
	/**
	 * value is a boxed Long that is unboxed for putLong, so a null argument throws a
	 * NullPointerException; putInt behaves the same way for Integer.
	 */
	public boolean putLong(String key,Long value){
		return this.spf.edit().
				putLong(key, value).
				commit();
	}
	/**
	 * Returns 0 boxed into a Long when the key is missing, so the result is never null.
	 */
	public Long getLong(String key){
		return this.spf.getLong(key, 0);
	}
	/**
	 * Appends value to the comma-separated list under key unless a trimmed equal entry is already
	 * there. Example: with "a,b" stored, value "c" writes "a,b,c" and returns the commit result,
	 * while value " b " writes nothing and returns false. When the key is missing, value is stored
	 * alone. The value is not trimmed or checked for commas before it is stored, so a value
	 * containing a comma later reads as several entries.
	 */
	public boolean putRegularString(String key,String value){
		boolean result=false;
		
		if(!isExistValueOfTheKey(key,value)){//如果没有相同的数据，则添加
			String skey=this.getString(key);
			StringBuffer sb=new StringBuffer();
			// getString gives null for a missing key, and that is the case that avoids a leading
			// comma.
			if(skey!=null)sb.append(skey).append(",").append(value);
			else sb.append(value);
			
			result=this.putString(key, sb.toString());
		}
		return result;
	}
	
	/**
	 * Splits the stored string on commas and compares trimmed entries, returning false when the
	 * key is missing. value is dereferenced only after a stored string is found, so a null value
	 * throws only when the key exists.
	 */
	public boolean isExistValueOfTheKey(String key,String value){
		boolean isExist=false;
		String skey=this.getString(key);
		if(skey!=null){
			String[] keys=skey.split(",");
			for (String tKey : keys) {
				// Returns early on the first match, since isExist is never set to true.
				if(value.trim().equals(tKey.trim()))return true;
			}
		}
		return isExist;
	}
	
	public boolean putInt(String key,Integer value){
        return this.spf.edit().
        		putInt(key, value).
        		commit();
	}
	
	/**
	 * The null default is how putRegularString and isExistValueOfTheKey tell that no list exists
	 * yet.
	 */
	public String getString(String key){
		return  this.spf.getString(key, null);
	}
	
	public boolean putBoolean(String key,boolean value){
		return this.spf.edit().
				putBoolean(key, value).
				commit();
	}

	public boolean getBoolean(String key){
		return  this.spf.getBoolean(key, false);
	}
	
	/**
	 * Missing keys give -1, so a stored -1 cannot be told apart from an absent key.
	 */
	public int getInt(String key){
		return  this.spf.getInt(key, -1);
	}
/*
************************************************************断点保存
*/	
	boolean isNew(){
		// isNew and setNew are both package-private and share block_isnew_state, which defaults to
		// false.
		return  this.spf.getBoolean(block_isnew_state, false);
	}
	
	public int getBlockNewFlag(){
		// Reads the literal key BlockNewPosition, which setBlockNewFlag writes; it gives -1 until
		// something is set.
		return  this.spf.getInt("BlockNewPosition", -1);
	}
	
	public int getAppNewFlag(){
		return  this.spf.getInt("AppNewPosition", -1);
	}
	
	boolean setNew(boolean isNewed){
		return this.spf.edit().
				putBoolean(block_isnew_state, isNewed).
				commit();
	}
	
	public boolean setBlockNewFlag(int position){
		return this.spf.edit().
				putInt("BlockNewPosition", position).
				commit();
	}
	
	public boolean setAppNewFlag(int position){
		return this.spf.edit().
				putInt("AppNewPosition", position).
				commit();
	}
	
	public boolean saveRefreshBlockTag(String update_block_info){
		return this.spf.edit().
				putString(refresh_block_tag, update_block_info).
				commit();
	}
	
	public boolean setRefreshBlockState(boolean state){
		return this.spf.edit().
				putBoolean(refresh_block_state, state).
				commit();
	}
	
	public boolean isMustRefreshBlock(){
		return this.spf.getBoolean(refresh_block_state, true);
	}
	/********盒子页面一个block断点情况*************/
	public int getTempPageNum(){
		// Gives page 1 when nothing has been saved yet.
		int currentPageNum=spf.getInt(temp_page_num, 1);
		return currentPageNum;
	}
	
	public boolean setTempPageNum(int currentPageNum){
		return this.spf.edit().
				putInt(temp_page_num, currentPageNum).
				commit();
	}
	


	public int getTempCellState(){
		// Gives -1 when no cell state has been saved.
		return this.spf.getInt(temp_cell_state, -1);
	}

	public boolean setTempCellState(int state){
		return this.spf.edit().
				putInt(temp_cell_state, state).
				commit();
	}
	
	public boolean setTempBoxRefreshTip(boolean isShowed){
		return this.spf.edit().
				putBoolean(temp_box_update_tip_isshowed, isShowed).
				commit();
	}
	
	public boolean getTempBoxRefreshTip(){
		return this.spf.getBoolean(temp_box_update_tip_isshowed, false);
	}
	

	public boolean setDlosedidChangeAddedBlock(boolean value){
		return this.spf.edit().
				putBoolean(dlosedid_change_addedblock_key, value).
				commit();
	}
	
	public boolean getDlosedidChangeAddedBlock(){
		return this.spf.getBoolean(dlosedid_change_addedblock_key, false);
	}
	
	/**
	 * Copies uid and token to PropertyStore first, then writes uid, token and email through one
	 * editor and one commit, so those three keys land in this file together or not at all. If the
	 * commit fails, PropertyStore has still received the new uid and token.
	 */
	public boolean saveDlosedidInfo(String uid,String password,String token,String email){
		
		Log.i("LikeManger", "reset LikeManger is run--");
		PropertyStore.setShareValue(mCxt,dlosedid_current_uid_key, uid);
		PropertyStore.setShareValue(mCxt,dlosedid_current_token_key, token);
		return this.spf.edit().
				putString(dlosedid_current_uid_key, uid).
				putString(dlosedid_current_token_key, token).
				putString(dlosedid_current_email_key, email).
				commit();
	}
	
	public boolean isLoginOfDlosedid(){
		// Tests key presence only, so a uid stored as an empty string still counts as logged in;
		// removing the key is the only way to read as logged out.
		return this.spf.contains(dlosedid_current_uid_key);
	}
	
	public boolean isLoginOfDlosedidEmail(){
		return getLoginVaildEmail()!=null;
	}
	
	public String getLoginVaildEmail(){
		String email=null;
		if(isLoginOfDlosedid()){
			email=getLoginEmail();
			if(email!=null&&
					(email.trim().endsWith("weibo.zk")
							||email.trim().endsWith("qq.zk"))
				)return null;
		}
		return email;
	}
	
	public String getLoginOfDolsedid(){
		return this.spf.getString(dlosedid_current_uid_key, null);
	}
	
	public String getLoginEmail(){
		return this.spf.getString(dlosedid_current_email_key, null);
	}
	
	/**
	 * Writes only the uid and does not touch PropertyStore; the commit result is dropped, so
	 * callers cannot see a failed write.
	 */
	public void saveLoginOfDolsedid(String uid){
		 this.spf.edit().
				putString(dlosedid_current_uid_key, uid).
				commit();
	}
	
	public String getLoginTokenOfDolsedid(){
		return this.spf.getString(dlosedid_current_token_key, null);
	}
	
	public void saveLoginTokenOfDolsedid(String token){
		 this.spf.edit().
				putString(dlosedid_current_token_key, token).
				commit();
	}
	
	public boolean saveLoginZAKERType(String type){
		return  this.spf.edit().
				putString(loginZAKERTypeKey, type).
				commit();
	}
	
	public String getLoginZAKERType(){
		return  this.spf.getString(loginZAKERTypeKey, null);
	}
	
	/**
	 * True whenever the email key exists, regardless of the uid key and of the suffix filtering in
	 * getLoginVaildEmail.
	 */
	public boolean isSwitchUser(){
		String email=this.spf.getString(dlosedid_current_email_key, null);
		return email!=null;
	}
	
	public boolean isMoreThanOnceSync() {
		return this.spf.getBoolean(dlosedid_morethanonce_sync_key, false);
	}
	
	public boolean setMoreThanOnceSync(boolean isMoreThanOnceSync) {
		return this.spf.edit()
				.putBoolean(dlosedid_morethanonce_sync_key, isMoreThanOnceSync)
				.commit();
	}
	
	public boolean isAutoSync() {
		return this.spf.getBoolean(dlosedid_autosync_key, true);
	}
	
	public boolean setAutoSync(boolean isAuto) {
		return this.spf.edit()
				.putBoolean(dlosedid_autosync_key, isAuto)
				.commit();
	}
	
	public boolean isNeedSyncFromReload() {
		return this.spf.getBoolean(dlosedid_needsync_fromreload_key, false);
	}
	
	public boolean setNeedSyncFromReload(boolean isNeedSyncFromReload) {
		return this.spf.edit()
				.putBoolean(dlosedid_needsync_fromreload_key, isNeedSyncFromReload)
				.commit();
	}
	
	public boolean isNeedMergeFromReload() {
		return this.spf.getBoolean(dlosedid_needmerge_fromreload_key, true);
	}
	
	public boolean setNeedMergeFromReload(boolean isNeedMergeFromReload) {
		return this.spf.edit()
				.putBoolean(dlosedid_needmerge_fromreload_key, isNeedMergeFromReload)
				.commit();
	}

	/**
	 * Stores the current wall-clock time in milliseconds; the getter gives 0 if it was never
	 * stored, which compares as older than any real timestamp.
	 */
	public boolean setLastSubmitNetworkTypeTime(){
		return this.spf.edit()
				.putLong("lastSubmitNetworkTypeTime", System.currentTimeMillis())
				.commit();
	}
	public long getLastSubmitNetworkTypeTime(){
		return this.spf.getLong("lastSubmitNetworkTypeTime",0);
	}
	
	public long getLastTrySyncTime(){
		// Gives 0 when no attempt time has been stored.
		return this.spf.getLong("dlosedid_last_try_sync_time_key", 0);
	}
	
	public long getLastSyncSuccessTime(){
		return this.spf.getLong("dlosedid_last_sync_success_time_key", 0);
	}
	
	/**
	 * The commit result is dropped, as it is in setLastSyncServerTime.
	 */
	public void setLastSyncSuccessTime(long time){
		this.spf.edit().
		putLong("dlosedid_last_sync_success_time_key",time).
		commit();
	}
	
	public long getLastSyncServerTime(){
		return this.spf.getLong("dlosedid_last_sync_server_time_key", 0);
	}
	
	public void setLastSyncServerTime(long time){
		this.spf.edit().
		putLong("dlosedid_last_sync_server_time_key",time).
		commit();
	}

	public long getUsbSubmitLastTime(){
		return this.spf.getLong("usb_submit_time_key", 0);
	}
	
	/**
	 * Stamps System.currentTimeMillis() at call time, so callers cannot supply their own time;
	 * setUsbParamTime works the same way.
	 */
	public boolean setUsbSubmitLastTime(){
		long currentTime=System.currentTimeMillis();
		return this.spf.edit().
			  putLong("usb_submit_time_key",currentTime).
			  commit();
	}
	
	public boolean setUsbParamTime(){
		long currentTime=System.currentTimeMillis();
		return this.spf.edit().
			  putLong("usb_params_time_key",currentTime).
			  commit();
	}
	
	public long getUsbParamTime(){
		return this.spf.getLong("usb_params_time_key", 0);
	}
	
	public String getUsubNewBlockLastTime(){
		// Kept as a String with default "0", rather than as a long like the other timestamps here.
		return this.spf.getString("boxlasttime", "0");
	}
	
	public boolean setUsubNewBlockLastTime(String value){
		 return this.spf.edit().putString("boxlasttime",value).commit();
	}
	
	public boolean isPushStart(){
		// Defaults to true, so push reads as enabled until setPushStart(false) is committed.
		return this.spf.getBoolean("push_func_isstart", true);
	}
	
	public boolean setPushStart(boolean value){
		return this.spf.edit().putBoolean("push_func_isstart",value).commit();
	}
	public long getPustLastTime(){
		return this.spf.getLong("push_lasttime", 0);
	}
	
	public boolean setPustLastTime(long value){
		return this.spf.edit().putLong("push_lasttime",value).commit();
	}
	
	/**
	 * A general boolean slot keyed by a caller-chosen tag, defaulting to false. It shares one key
	 * space with every fixed key in this file, so a tag equal to one of those keys reads and
	 * overwrites that entry.
	 */
	public boolean getTempFlag(String tag){
		return this.spf.getBoolean(tag, false);
	}
	
	public boolean setTempFlag(String tag,boolean value){
		return this.spf.edit().putBoolean(tag,value).commit();
	}
	
	public boolean isStartCheck(){
		return this.spf.getBoolean("newversion_isstartcheck", false);
	}

	public boolean setIsStartCheck(boolean value){
		return this.spf.edit().putBoolean("newversion_isstartcheck",value).commit();
	}
	
	public String getLastVersion(){
		return this.spf.getString("newversion_lastversion", null);
	}
	
	public boolean setLastVersion(String value){
		return this.spf.edit().putString("newversion_lastversion",value).commit();
	}
	
	public boolean isNewVersion(){
		return this.spf.getBoolean("newversion_hasnewversion", false);
	}
	
	public boolean setIsNewVerison(boolean value){
		return this.spf.edit().putBoolean("newversion_hasnewversion",value).commit();
	}
	
	public boolean setLastCheckTime(long value){
		return this.spf.edit().putLong("newversion_lastchecktime",value).commit();
	}
	
	public long getLastCheckTime(){
		return this.spf.getLong("newversion_lastchecktime", 0);
	}
	
	public String getOldCoverUrl(){
		return this.spf.getString("oldcover_url", null);
	}
	
	public boolean setOldCoverUrl(String value){
		return this.spf.edit().putString("oldcover_url",value).commit();
	}
	
	/**
	 * Same storage and default as getTempFlag, so the two read the same value for the same tag.
	 */
	public boolean getOlympicCategoryFlag(String tag){
		return this.spf.getBoolean(tag, false);
	}
	
	public boolean setOlympicCategoryFlag(String tag,boolean value){
		return this.spf.edit().putBoolean(tag,value).commit();
	}
	
	public boolean getIsEmailClick(){
		return this.spf.getBoolean("isEmailClick", false);
	}
	
	public boolean setIsEmailClick(boolean value){
		return this.spf.edit().putBoolean("isEmailClick",value).commit();
	}
	
	public boolean getIsMoreClick(){
		return this.spf.getBoolean("isMoreClick", false);
	}
	
	public boolean setIsMoreClick(boolean value){
		return this.spf.edit().putBoolean("isMoreClick",value).commit();
	}
	
	public boolean getIsWeixinClick(){
		return this.spf.getBoolean("isWeixinClick", false);
	}
	
	public boolean setIsWeixinClick(boolean value){
		return this.spf.edit().putBoolean("isWeixinClick",value).commit();
	}
	
	public boolean getIsQQClick(){
		return this.spf.getBoolean("isQQClick", false);
	}
	
	public boolean setIsQQClick(boolean value){
		return this.spf.edit().putBoolean("isQQClick",value).commit();
	}
	
	public boolean getIsQQZoneClick(){
		return this.spf.getBoolean("isQQZoneClick", false);
	}
	
	public boolean setIsQQZoneClick(boolean value){
		return this.spf.edit().putBoolean("isQQZoneClick",value).commit();
	}
	
	public boolean isShareWithCapture(){
		// Defaults to true.
		return this.spf.getBoolean("isShareWithCapture", true);
	}
	
	public boolean setShareWithCapture(boolean value){
		return this.spf.edit().putBoolean("isShareWithCapture",value).commit();
	}
	
	
	// cover ad preference
	
	public String getCoverAdId(){
		return this.spf.getString("coverAdId", null);
	}
	
	public boolean setCoverAdId(String id){
		return this.spf.edit().putString("coverAdId",id).commit();
	}
	
	/**
	 * Both counts default to 0; their setters overwrite rather than increment, so a caller must
	 * read, add and write back.
	 */
	public int getCoverAdShowNum(){
		return this.spf.getInt("coverAdShowNum",0);
	}
	
	public boolean setCoverAdShowNum(int showNum){
		return this.spf.edit().putInt("coverAdShowNum",showNum).commit();
	}
	
	public int getCoverAdClickNum(){
		return this.spf.getInt("coverAdClickNum",0);
	}
	
	public boolean setCoverAdClickNum(int clickNum){
		return this.spf.edit().putInt("coverAdClickNum",clickNum).commit();
	}
	
	public boolean setHasToast4Weibo(boolean hasToast){
		// Stored under the generic key hasToast.
		return this.spf.edit().putBoolean("hasToast",hasToast).commit();
	}
	
	public boolean getHasToast4Weibo(){
		return this.spf.getBoolean("hasToast",false);
	}
	
	public boolean isDownPicTipNoShow(){
		return this.spf.getBoolean("isDownPicTipNoShow",false);
	}
	
	public boolean setDownPicTipNoShow(boolean value){
		return this.spf.edit().putBoolean("isDownPicTipNoShow",value).commit();
	}
	
	public boolean isDownRawPic(){
		return this.spf.getBoolean("isDownRawPic",false);
	}
	
	public boolean setDownRawPic(boolean value){
		return this.spf.edit().putBoolean("isDownRawPic",value).commit();
	}
	
	public boolean isCoverUserGuide(){
		return this.spf.getBoolean("CoverUserGuide",false);
	}

	public boolean setCoverUserGuide(boolean value){
		return this.spf.edit().putBoolean("CoverUserGuide",value).commit();
	}
	
	public boolean isSmsUsed(){
		return this.spf.getBoolean("isSmsUsed",false);
	}
	
	public boolean setIsSmsUsed(boolean value){
		return this.spf.edit().putBoolean("isSmsUsed",value).commit();
	}
	
	public boolean isGAReadSetings(){
		return this.spf.getBoolean("GAReadSettings",false);
	}
	
	public boolean setGAReadSetings(boolean value){
		return this.spf.edit().putBoolean("GAReadSettings",value).commit();
	}
	
	public boolean isFirstLike(){
		return this.spf.getBoolean(isfirstlike,true);
	}
	
	public boolean setIsFirstLike(boolean value){
		return this.spf.edit().putBoolean(isfirstlike,value).commit();
	}
	
	public String getSnsMaxId(){
		// The getter and setter share the literal key setSnsMaxId, despite the getter's name.
		return this.spf.getString("setSnsMaxId", null);
	}
	
	/**
	 * 设置maxId
	 */
	public boolean setSnsMaxId(String maxId){
		return this.spf.edit().putString("setSnsMaxId", maxId).commit();
	}
	
	public boolean setSnsAutoReceiverMsg(boolean isAutoReceiver){
		return this.spf.edit().putBoolean("setSnsAutoReceiverMsg", isAutoReceiver).commit();
	}
	
	public boolean isSnsAutoReceiverMsg(){
		return this.spf.getBoolean("setSnsAutoReceiverMsg", true);//默认是true，自动接收
	}
	
	public boolean isNeedRefreshOfHome(){
		return this.spf.getBoolean("isNeedRefreshOfHome", false);//默认是false
	}
	
	public boolean setNeedRefreshOfHome(boolean isNeed){
		return this.spf.edit().putBoolean("isNeedRefreshOfHome", isNeed).commit();
	}
	
	public boolean hasNewOfHomeTitle(){
		return this.spf.getBoolean("hasNewOfHomeTitle", false);//默认是false,没有
	}
	
	public boolean setNewOfHomeTitle(boolean hasNew){
		return this.spf.edit().putBoolean("hasNewOfHomeTitle", hasNew).commit();
	}
	
	public boolean setLastSnsCheckNewMsgTime(long millsTime){
		return this.spf.edit().putLong("setSnsCheckNewMsgTime", millsTime).commit();
	}
	
	public long getLastSnsCheckNewMsgTime(){
		return this.spf.getLong("setSnsCheckNewMsgTime", 0);
	}
	
	public boolean clearLastSnsCheckNewMsgTime(){
		// Removes the key rather than writing 0; later reads give the 0 default either way.
		return this.spf.edit().remove("setSnsCheckNewMsgTime").commit();
	}
	
	public boolean isSnsChangeAttention(){
		return this.spf.getBoolean("SnsChangeAttention", false);
	}
	
	public boolean setSnsChangeAttention(boolean isChange){
		return this.spf.edit().putBoolean("SnsChangeAttention", isChange).commit();
	}
	
	
	public boolean setDonotKeepActivitiesTip(boolean value){
		return this.spf.edit().putBoolean("DonotKeepActivitiesTip", value).commit();
	}
	
	public boolean isDonotKeepActivitiesTip(){
		// Defaults to true, so the tip counts as enabled until it is set to false.
		return this.spf.getBoolean("DonotKeepActivitiesTip", true);
	}
	
	public boolean setLaunchNeedSort(boolean value){
		return this.spf.edit().putBoolean("launchNeedSort", value).commit();
	}
	
	public boolean getLaunchNeedSort(){
		return this.spf.getBoolean("launchNeedSort", false);
	}
	
	public boolean getHadForceAddTodayNews() {
		return this.spf.getBoolean("HadForceAddTodayNews", false);
	}
	
	
	public boolean setHadForceAddTodayNews(boolean value){
		return this.spf.edit().putBoolean("HadForceAddTodayNews", value).commit();
	}
	// world cup activity switch, always off
	public boolean isWorldCupOn() {
		return false;
	}
	
	/**
	 * Reads the flag that setWorldCupOn writes; isWorldCupOn does not look at it.
	 */
	public boolean isWorldCupOnInThePast() {
		return this.spf.getBoolean("isWorldCupOpen", false);
	}	
	
	public boolean setWorldCupOn(boolean value){
		return this.spf.edit().putBoolean("isWorldCupOpen", value).commit();
	}
	
	/**
	 * Uses a caller-supplied key that shares the file's key space with every fixed key here.
	 */
	public boolean putPushToggle(String key,boolean value){
		return this.spf.edit().putBoolean(key, value).commit();
	}
	
	public boolean getPushToggle(String key){
		return this.spf.getBoolean(key, true);	 //默认推送情况下都打开
	}	

	
	/**
	 * Nothing in this class reads the value back; getInt("postlistsorttype") would give -1 if it
	 * is unset.
	 */
	public boolean setPostListSortType(int sortType){
		return this.spf.edit().putInt("postlistsorttype", sortType).commit();
	}
	public boolean getSnsUserLoginMessageHasShown(){
		return this.spf.getBoolean("snsuserloginmessgebubbletip", false);	 
	}
	/**
	 * Takes no argument and always writes true; since the getter defaults to false, this class can
	 * only move the flag from false to true.
	 */
	public boolean setSnsUserLoginMessageHasShown(){
		return this.spf.edit().putBoolean("snsuserloginmessgebubbletip", true).commit();
	}
}
