package net.cs30.elva.chatservice;

/**
 * Wrapper class for all resource ids which is used in Android
 *
 */
public final class R {

	public static final class attr {
		public static final int lineColorEt = 0x7f010000;
	}
	public static final class color {
		public static final int start_button_color = 0x7f070001;
		public static final int transparent = 0x7f070002;
		public static final int urlColor = 0x7f070000;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080000;
		public static final int activity_vertical_margin = 0x7f080001;
	}
	public static final class drawable {
		public static final int ab_shadow_line = 0x7f020000;
		public static final int amin_pgbar = 0x7f020007;
		public static final int button_border = 0x7f020026;
		public static final int chat_bot_addpic = 0x7f020031;
		public static final int chat_bot_conversation = 0x7f020032;
		public static final int chat_bot_fake_option = 0x7f020033;
		public static final int chat_bot_head_2 = 0x7f020034;
		public static final int chat_bot_input_new1 = 0x7f020035;
		public static final int chat_bot_msg_bg_left = 0x7f020036;
		public static final int chat_bot_msg_bg_right = 0x7f020037;
		public static final int chat_bot_send = 0x7f020038;
		public static final int chat_bot_title_manu = 0x7f020039;
		public static final int chat_voice = 0x7f020064;
		public static final int default_guide_elva = 0x7f020074;
		public static final int default_player_elva = 0x7f020075;
		public static final int ecs_backarrow = 0x7f020079;
		public static final int ecs_text_bg_1 = 0x7f02007a;
		public static final int evaluate_submit = 0x7f020097;
		public static final int ic_launcher = 0x7f0201a0;
		public static final int imageviewboundshape = 0x7f0201ae;
		public static final int loading_01 = 0x7f0201d0;
		public static final int loading_02 = 0x7f0201d1;
		public static final int loading_03 = 0x7f0201d2;
		public static final int loading_04 = 0x7f0201d3;
		public static final int loading_05 = 0x7f0201d4;
		public static final int loading_06 = 0x7f0201d5;
		public static final int loading_07 = 0x7f0201d6;
		public static final int loading_08 = 0x7f0201d7;
		public static final int loading_09 = 0x7f0201d8;
		public static final int loading_10 = 0x7f0201d9;
		public static final int loading_11 = 0x7f0201da;
		public static final int loading_12 = 0x7f0201db;
		public static final int more = 0x7f020240;
		public static final int zfcg = 0x7f0202da;
	}
	public static final class id {
		public static final int action_settings = 0x7f0b0310;
		public static final int ab__btn_back = 0x7f0b0025;
		public static final int ab__main_title = 0x7f0b0026;
		public static final int ab__btn_msg = 0x7f0b0027;
		public static final int ab__btn_conversation = 0x7f0b0028;
		public static final int ab__btn_manu = 0x7f0b0029;
		public static final int ab_line_shadow = 0x7f0b002a;
		public static final int ab__msg_list_container = 0x7f0b002b;
		public static final int ab__webview_container = 0x7f0b002d;
		public static final int ab__webview_main = 0x7f0b003a;
		public static final int ab__bottom_area = 0x7f0b002c;
		public static final int ab__msg_list = 0x7f0b002e;
		public static final int ab__power = 0x7f0b002f;
		public static final int ab__title = 0x7f0b0024;
		public static final int rl_id1 = 0x7f0b0023;
		public static final int rl_id2 = 0x7f0b0040;
		public static final int textView = 0x7f0b0030;
		public static final int ab__action_bar_top = 0x7f0b0032;
		public static final int ab__action_bar_top_bg = 0x7f0b0031;
		public static final int rl_line_shadow2 = 0x7f0b0005;
		public static final int rl__msg_up = 0x7f0b0006;
		public static final int imageView = 0x7f0b0048;
		public static final int imageView2 = 0x7f0b004a;
		public static final int ab__critic_good = 0x7f0b0047;
		public static final int ab__critic_bad = 0x7f0b0049;
		public static final int ab__critic_result = 0x7f0b004c;
		public static final int rl_evaluation = 0x7f0b0004;
		public static final int rl_evaluation2 = 0x7f0b0008;
		public static final int ratingBar1 = 0x7f0b0009;
		public static final int tv_evaluation_hated = 0x7f0b000b;
		public static final int tv_evaluation_loved = 0x7f0b000c;
		public static final int ll_evaluation_tv = 0x7f0b000a;
		public static final int ll_evaluation_detail = 0x7f0b000d;
		public static final int tv_evaluation = 0x7f0b0007;
		public static final int rg_evaluation = 0x7f0b000e;
		public static final int rl_btn_evaluation = 0x7f0b000f;
		public static final int ab__faq_list_container = 0x7f0b0012;
		public static final int ab__progress_main = 0x7f0b003f;
		public static final int ab__faq_web_container = 0x7f0b0015;
		public static final int ab__faq_list = 0x7f0b0014;
		public static final int ab__faq_web_main = 0x7f0b0016;
		public static final int ab__faq_bottom_area = 0x7f0b0018;
		public static final int ab__faq_unhelpful_button = 0x7f0b001a;
		public static final int ab__faq_helpful_button = 0x7f0b001b;
		public static final int ab__faq_contact_us_button = 0x7f0b001c;
		public static final int ab__faq_power = 0x7f0b001d;
		public static final int ab__faq_progressbar = 0x7f0b0017;
		public static final int ab__faq_question_footer = 0x7f0b0013;
		public static final int ab__faq_question_footer_message = 0x7f0b0019;
		public static final int ab__faq_textView = 0x7f0b001e;
		public static final int type16 = 0x7f0b0022;
		public static final int ab__faq_list_ll = 0x7f0b001f;
		public static final int ab__faq_list_rl = 0x7f0b0020;
		public static final int ab__faq_list_tv = 0x7f0b0021;
		public static final int imageViewFull = 0x7f0b0041;
		public static final int ab__func_bar = 0x7f0b0033;
		public static final int ab__chat_word_voice = 0x7f0b0037;
		public static final int ab__input_edit = 0x7f0b0036;
		public static final int ab__open_albumParent = 0x7f0b0034;
		public static final int ab__open_album = 0x7f0b0035;
		public static final int ab__input_send_btnParent = 0x7f0b0038;
		public static final int ab__input_send_btn = 0x7f0b0039;
		public static final int ab__reply_layout = 0x7f0b003b;
		public static final int ab__reply_good = 0x7f0b003c;
		public static final int ab__reply_bad = 0x7f0b003d;
		public static final int ab__critic_result2 = 0x7f0b0011;
		public static final int ab__msg_critic_result = 0x7f0b004b;
		public static final int ab__msg_critic_result2 = 0x7f0b0010;
		public static final int ab__msg_critic = 0x7f0b0046;
		public static final int ab__msg_critic_main = 0x7f0b0003;
		public static final int textView2 = 0x7f0b0045;
		public static final int ab__msg_left_main = 0x7f0b0044;
		public static final int ab__msg_left_timestr = 0x7f0b0043;
		public static final int ab__msg_left_time_layout = 0x7f0b0042;
		public static final int ab__msg_web_progress = 0x7f0b003e;
		public static final int msg_ll = 0x7f0b004f;
		public static final int imageView1Parent = 0x7f0b004d;
		public static final int imageView1 = 0x7f0b004e;
		public static final int upload_image_prog = 0x7f0b0052;
		public static final int ab__msg_left_content = 0x7f0b0051;
		public static final int xzspfw_parent = 0x7f0b0056;
		public static final int xzspfw = 0x7f0b0057;
		public static final int xzspfw_title = 0x7f0b0058;
		public static final int xzspfw_img = 0x7f0b0059;
		public static final int xzspfw_content = 0x7f0b005a;
		public static final int ab__msg_left_url = 0x7f0b0054;
		public static final int ab__msg_left_name = 0x7f0b0050;
		public static final int ab__msg_left_url2 = 0x7f0b0055;
		public static final int ab__upload_img = 0x7f0b0053;
		public static final int ab__msg_left_option = 0x7f0b005b;
		public static final int ab__msg_action_area = 0x7f0b005c;
		public static final int ab__msg_middle_main = 0x7f0b005d;
		public static final int ab__msg_middle_text = 0x7f0b005e;
		public static final int ab__msg_right_time_layout = 0x7f0b005f;
		public static final int ab__msg_right_timestr = 0x7f0b0060;
		public static final int ab__msg_right_name = 0x7f0b0061;
		public static final int ab__msg_right_content = 0x7f0b0062;
	}
	public static final class layout {
		public static final int ab__evaluation = 0x7f030000;
		public static final int ab__faq = 0x7f030001;
		public static final int ab__faq_list = 0x7f030002;
		public static final int ab__main_message = 0x7f030003;
		public static final int ab__msg_left = 0x7f030004;
		public static final int ab__msg_middle = 0x7f030005;
		public static final int ab__msg_right = 0x7f030006;
	}
	public static final class menu {
		public static final int menu_chat_main = 0x7f0f0001;
	}
	public static final class string {
		public static final int action_link_introduction = 0x7f090006;
		public static final int action_settings = 0x7f090002;
		public static final int answer_satisfy = 0x7f090007;
		public static final int app_name = 0x7f090000;
		public static final int break_off_remind = 0x7f09000f;
		public static final int elva__help_header = 0x7f090010;
		public static final int elva__question_header = 0x7f090011;
		public static final int goto_Elva = 0x7f09000d;
		public static final int hello_world = 0x7f090001;
		public static final int main_title = 0x7f09000c;
		public static final int mark_helpful_toast = 0x7f090012;
		public static final int mark_no = 0x7f090013;
		public static final int mark_unhelpful_toast = 0x7f090014;
		public static final int mark_yes = 0x7f090015;
		public static final int mark_yes_no_question = 0x7f090016;
		public static final int net_work_error = 0x7f09000b;
		public static final int no_more_than_chars = 0x7f090008;
		public static final int no_png_upload = 0x7f090009;
		public static final int permission_denied_message = 0x7f090017;
		public static final int self_service_interface = 0x7f09000e;
		public static final int setting = 0x7f090018;
		public static final int smaller_picture = 0x7f09000a;
		public static final int test_send1 = 0x7f090003;
		public static final int test_send2 = 0x7f090004;
		public static final int test_send3 = 0x7f090005;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0002;
		public static final int AppTheme = 0x7f0a0000;
		public static final int textview_allgrade_content = 0x7f0a0001;
	}
	public static final class styleable {
		public static final int[] LineEditeText = { 0x7f010000 };
		public static final int LineEditeText_lineColorEt = 0;
	}
}
