package com.belnono.itech.umengshare;

public final class R {
	private R() {
	}

	public static final class color {
		private color() {
		}

		public static final int umeng_socialize_color_group = 2131034317;
		public static final int umeng_socialize_comments_bg = 2131034318;
		public static final int umeng_socialize_divider = 2131034319;
		public static final int umeng_socialize_edit_bg = 2131034320;
		public static final int umeng_socialize_grid_divider_line = 2131034321;
		public static final int umeng_socialize_list_item_bgcolor = 2131034322;
		public static final int umeng_socialize_list_item_textcolor = 2131034323;
		public static final int umeng_socialize_shareactivity = 2131034324;
		public static final int umeng_socialize_shareactivitydefault = 2131034325;
		public static final int umeng_socialize_text_friends_list = 2131034326;
		public static final int umeng_socialize_text_share_content = 2131034327;
		public static final int umeng_socialize_text_time = 2131034328;
		public static final int umeng_socialize_text_title = 2131034329;
		public static final int umeng_socialize_text_ucenter = 2131034330;
		public static final int umeng_socialize_ucenter_bg = 2131034331;
		public static final int umeng_socialize_web_bg = 2131034332;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int alphabet_size = 2131099726;
		public static final int umeng_socialize_pad_window_height = 2131099926;
		public static final int umeng_socialize_pad_window_width = 2131099927;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int com_facebook_close = 2131165312;
		public static final int retry_btn_default = 2131165502;
		public static final int retry_btn_press = 2131165503;
		public static final int retry_btn_selector = 2131165504;
		public static final int umeng_socialize_back_icon = 2131165580;
		public static final int umeng_socialize_btn_bg = 2131165581;
		public static final int umeng_socialize_copy = 2131165582;
		public static final int umeng_socialize_copyurl = 2131165583;
		public static final int umeng_socialize_delete = 2131165584;
		public static final int umeng_socialize_edit_bg = 2131165585;
		public static final int umeng_socialize_facebook = 2131165586;
		public static final int umeng_socialize_fav = 2131165587;
		public static final int umeng_socialize_fbmessage = 2131165588;
		public static final int umeng_socialize_menu_default = 2131165589;
		public static final int umeng_socialize_more = 2131165590;
		public static final int umeng_socialize_qq = 2131165591;
		public static final int umeng_socialize_qzone = 2131165592;
		public static final int umeng_socialize_share_music = 2131165593;
		public static final int umeng_socialize_share_video = 2131165594;
		public static final int umeng_socialize_share_web = 2131165595;
		public static final int umeng_socialize_sina = 2131165596;
		public static final int umeng_socialize_twitter = 2131165597;
		public static final int umeng_socialize_tx = 2131165598;
		public static final int umeng_socialize_wechat = 2131165599;
		public static final int umeng_socialize_wxcircle = 2131165600;
		public static final int weibosdk_common_shadow_top = 2131165606;
		public static final int weibosdk_empty_failed = 2131165607;
	}

	public static final class id {
		private id() {
		}

		public static final int com_facebook_fragment_container = 2131230823;
		public static final int com_facebook_login_activity_progress_bar = 2131230824;
		public static final int progress_bar_parent = 2131231078;
		public static final int root = 2131231127;
		public static final int socialize_image_view = 2131231165;
		public static final int socialize_text_view = 2131231166;
		public static final int umeng_back = 2131231371;
		public static final int umeng_del = 2131231372;
		public static final int umeng_image_edge = 2131231373;
		public static final int umeng_share_btn = 2131231374;
		public static final int umeng_share_icon = 2131231375;
		public static final int umeng_socialize_follow = 2131231376;
		public static final int umeng_socialize_follow_check = 2131231377;
		public static final int umeng_socialize_share_bottom_area = 2131231378;
		public static final int umeng_socialize_share_edittext = 2131231379;
		public static final int umeng_socialize_share_titlebar = 2131231380;
		public static final int umeng_socialize_share_word_num = 2131231381;
		public static final int umeng_socialize_titlebar = 2131231382;
		public static final int umeng_title = 2131231383;
		public static final int umeng_web_title = 2131231384;
		public static final int webView = 2131231394;
	}

	public static final class layout {
		private layout() {
		}

		public static final int com_facebook_activity_layout = 2131427415;
		public static final int com_facebook_login_fragment = 2131427416;
		public static final int socialize_share_menu_item = 2131427514;
		public static final int umeng_socialize_oauth_dialog = 2131427519;
		public static final int umeng_socialize_share = 2131427520;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131492900;
		public static final int com_facebook_dialogloginactivity_ok_button = 2131492942;
		public static final int com_facebook_image_download_unknown_error = 2131492943;
		public static final int com_facebook_internet_permission_error_message = 2131492944;
		public static final int com_facebook_internet_permission_error_title = 2131492945;
		public static final int com_facebook_like_button_liked = 2131492946;
		public static final int com_facebook_like_button_not_liked = 2131492947;
		public static final int com_facebook_loading = 2131492948;
		public static final int com_facebook_loginview_cancel_action = 2131492949;
		public static final int com_facebook_loginview_log_in_button = 2131492950;
		public static final int com_facebook_loginview_log_in_button_long = 2131492951;
		public static final int com_facebook_loginview_log_out_action = 2131492952;
		public static final int com_facebook_loginview_log_out_button = 2131492953;
		public static final int com_facebook_loginview_logged_in_as = 2131492954;
		public static final int com_facebook_loginview_logged_in_using_facebook = 2131492955;
		public static final int com_facebook_requesterror_password_changed = 2131492956;
		public static final int com_facebook_requesterror_permissions = 2131492957;
		public static final int com_facebook_requesterror_reconnect = 2131492958;
		public static final int com_facebook_send_button_text = 2131492959;
		public static final int com_facebook_share_button_text = 2131492960;
		public static final int com_facebook_tooltip_default = 2131492961;
		public static final int messenger_send_button_text = 2131493087;
		public static final int umeng_example_home_btn_plus = 2131493247;
		public static final int umeng_socialize_cancel_btn_str = 2131493248;
		public static final int umeng_socialize_content_hint = 2131493249;
		public static final int umeng_socialize_female = 2131493250;
		public static final int umeng_socialize_mail = 2131493251;
		public static final int umeng_socialize_male = 2131493252;
		public static final int umeng_socialize_send_btn_str = 2131493253;
		public static final int umeng_socialize_share = 2131493254;
		public static final int umeng_socialize_sharetodouban = 2131493255;
		public static final int umeng_socialize_sharetolinkin = 2131493256;
		public static final int umeng_socialize_sharetorenren = 2131493257;
		public static final int umeng_socialize_sharetosina = 2131493258;
		public static final int umeng_socialize_sharetotencent = 2131493259;
		public static final int umeng_socialize_sharetotwitter = 2131493260;
		public static final int umeng_socialize_sina = 2131493261;
		public static final int umeng_socialize_sms = 2131493262;
		public static final int umeng_socialize_text_add_custom_platform = 2131493263;
		public static final int umeng_socialize_text_alipay_key = 2131493264;
		public static final int umeng_socialize_text_dingding_key = 2131493265;
		public static final int umeng_socialize_text_douban_key = 2131493266;
		public static final int umeng_socialize_text_dropbox_key = 2131493267;
		public static final int umeng_socialize_text_evernote_key = 2131493268;
		public static final int umeng_socialize_text_facebook_key = 2131493269;
		public static final int umeng_socialize_text_facebookmessager_key = 2131493270;
		public static final int umeng_socialize_text_flickr_key = 2131493271;
		public static final int umeng_socialize_text_foursquare_key = 2131493272;
		public static final int umeng_socialize_text_googleplus_key = 2131493273;
		public static final int umeng_socialize_text_instagram_key = 2131493274;
		public static final int umeng_socialize_text_kakao_key = 2131493275;
		public static final int umeng_socialize_text_laiwangdynamic_key = 2131493276;
		public static final int umeng_socialize_text_line_key = 2131493277;
		public static final int umeng_socialize_text_linkedin_key = 2131493278;
		public static final int umeng_socialize_text_more_key = 2131493279;
		public static final int umeng_socialize_text_pinterest_key = 2131493280;
		public static final int umeng_socialize_text_pocket_key = 2131493281;
		public static final int umeng_socialize_text_qq_key = 2131493282;
		public static final int umeng_socialize_text_qq_zone_key = 2131493283;
		public static final int umeng_socialize_text_renren_key = 2131493284;
		public static final int umeng_socialize_text_sina_key = 2131493285;
		public static final int umeng_socialize_text_tencent_key = 2131493286;
		public static final int umeng_socialize_text_tumblr_key = 2131493287;
		public static final int umeng_socialize_text_twitter_key = 2131493288;
		public static final int umeng_socialize_text_vkontakte_key = 2131493289;
		public static final int umeng_socialize_text_waitting_share = 2131493290;
		public static final int umeng_socialize_text_weixin_circle_key = 2131493291;
		public static final int umeng_socialize_text_weixin_fav_key = 2131493292;
		public static final int umeng_socialize_text_weixin_key = 2131493293;
		public static final int umeng_socialize_text_wenxin_fav = 2131493294;
		public static final int umeng_socialize_text_whatsapp_key = 2131493295;
		public static final int umeng_socialize_text_ydnote_key = 2131493296;
		public static final int umeng_socialize_text_yixin_key = 2131493297;
		public static final int umeng_socialize_text_yixincircle_key = 2131493298;
	}

	public static final class style {
		private style() {
		}

		public static final int ACPLDialog = 2131558400;
		public static final int Theme_UMDefault = 2131558766;
		public static final int Theme_UMDialog = 2131558767;
		public static final int umeng_socialize_action_bar_item_im = 2131558929;
		public static final int umeng_socialize_action_bar_item_tv = 2131558930;
		public static final int umeng_socialize_action_bar_itemlayout = 2131558931;
		public static final int umeng_socialize_divider = 2131558932;
		public static final int umeng_socialize_edit_padding = 2131558933;
		public static final int umeng_socialize_list_item = 2131558934;
		public static final int umeng_socialize_popup_dialog = 2131558935;
	}
}
