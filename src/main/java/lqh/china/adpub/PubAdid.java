package lqh.china.adpub;

/**
 * Every field is public, static and non-final, so these settings are shared process-wide and any
 * code may overwrite them at runtime.
 */
public class PubAdid {
	// mjoy91 id
	public static int mjoy91_id = 0;
	public static String mjoy91_name = "YOUR_MJOY91_NAME";
	// banner 型号
	public static String banner_type = "ad_banner_type2";
	// 是否使用戳豆广告的默认页面
	public static Boolean ib_dianjin_exchange = false;
	// 是否只使用admob的banner
	public static Boolean ib_only_banner_admob = false;
	
	public static String djoy91_appspec = "YOUR_DJOY91_APPSPEC";
	// admob id
	public static String admob_id = "YOUR_ADMOB_ID";
	// kuguo id
	public static String kuguo_id = "YOUR_KUGUO_ID";
	// waps id
	public static String waps_id = "YOUR_WAPS_ID";
	// domob id
	public static String domob_id = "YOUR_DOMOB_ID";
	// exchange_address
	public static String exchange_address = "exchange_address_360";
}
