/*
 * Builds a dialog that shows one of two fixed legal texts, picked by an integer given at
 * construction. The constructor does all the work in a set order: it installs the layout, looks up
 * the heading and body views inside it, fills both with hard-coded strings from the chosen branch,
 * and then applies padding. The text comes only from the string literals below and not from
 * resources, so changing the wording means editing those literals directly. The content is fixed
 * once the constructor returns, and the class holds no other state.
 */
package com.soldalix.live.module.login.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soldalix.live.module.login.R;
import com.sd.lib.dialoger.impl.FDialoger;

/**
 * Dialog whose content is chosen only by the constructor argument, with no setter in this class to
 * change the heading or body afterwards. It also declares itself a click listener, and onClick
 * below is where any click handling for this dialog would go.
 */
public class UserPrivateDialog extends FDialoger implements View.OnClickListener {
    /**
     * Heading view found under id tv_title in the installed layout. It is assigned once in the
     * constructor and given one of two headings, depending on the branch taken.
     */
    private TextView title;
    /**
     * Body view found under id tv_content, which receives one long multi-line string. A TextView
     * renders each embedded "\n" as a line break, so a "\n\n" pair shows as a blank line between
     * paragraphs.
     */
    private TextView tv_content;
    // type 1 shows the service agreement, any other value the privacy policy
    public UserPrivateDialog(Activity activity,int type) {
        // Java requires the superclass constructor to run before anything else here. The activity
        // is handed straight to the base dialog class.
        super(activity);
        // The two lookups below search the views of this layout, so this call has to come before
        // them. Swapping the order would leave the lookups with nothing to find.
        setContentView(R.layout.dialog_privacy_info);
        // The id must exist in dialog_privacy_info. If the lookup yields null, the setText calls
        // further down throw a NullPointerException during construction.
        title = findViewById(R.id.tv_title);
        // Same rule as the heading lookup: tv_content must be present in the layout, or filling
        // the body fails while the dialog is still being built.
        tv_content = findViewById(R.id.tv_content);
        // The test is an exact match on 1 and nothing else. For example, type 1 takes this branch,
        // while 0, 2 or -1 all fall through to the else branch. A caller passing any unexpected
        // value therefore always gets the second text rather than an error.
        if(type == 1){
            // Heading for the first branch, set before the body so both views are filled together.
            // The literal is fixed Chinese text and does not switch with the device language.
            title.setText("服务协议");
            // The body is a single string built by joining literals with +. Each segment carries
            // its own trailing "\n", so dropping one when editing would merge two lines on screen.
            // Segments that hold only "\n" produce the blank lines between sections.
            tv_content.setText("欢迎你使用首发！\n" +
                    "\n" +
                    "为您正确使用首发平台服务（以下简称“本服务”或“服务”），你应当阅读并遵守《服务协议》。你应当已经阅读、同意过包括但不限于《首发隐私政策》的协议规范，请你务必审慎阅读、充分理解各条款内容，特别是免除或限制责任的相应条款，以及开通或使用某项服务的单独协议，并选择接受或不接受。限制、免责条款可能以加粗形式提示你注意。\n" +
                    "除非你已阅读并接受本条款所有条款，否则你无权使用首发平台服务。你对本服务的登录、查看、发布信息等行为即视为你已阅读并同意本条款的约束。\n" +
                    "如果你未满18周岁，请在法定监护人的陪同下阅读本条款及其他上述协议，并特别注意未成年人使用条款。\n" +
                    "一、【协议的范围】\n" +
                    "1.1 本条款是你（用户）与首发之间关于你使用服务所订立的协议。“用户”是指注册、登录、使用的个人或组织，在本条款中更多地称为“你”。\n" +
                    "1.2 本服务是指首发根据本条款向用户提供的平台服务。\n" +
                    "二、【账号注册与审核】\n" +
                    "2.1 你在使用本服务前需要注册一个首发账号。首发通过手机短信进行绑定注册。首发有权根据用户需求和产品需要对帐号注册和绑定的方式进行变更，关于你使用帐号的具体规则，请遵守相关帐号使用协议以及首发为此发布的专项规则。\n" +
                    "三、【用户认证】\n" +
                    "3.1 用户基于信息登记或其他需要可以为用户进行首发申请认证。完成所有审核流程后，由首发作出认证是否成功的判断。首发将对用户提交的资料和信息进行合理、谨慎的形式审查，但在首发的合法权限和合理能力范围内，首发无法实质审查用户的实际经营、运营以及推广等行为，并不为此提供任何担保。因用户行为导致与其他用户或第三方发生争议的，由用户独立对外承担责任，因此给首发、其他用户或第三方造成损害的，你应当依法予以赔偿。\n" +
                    "\n" +
                    "3.2 为向用户提供更专业的服务，你同意授权首发可以委托第三方对你所提交的认证资料进行审核，并根据审核情况进行独立判断后确定认证结果。\n" +
                    "四、【用户个人信息保护】\n" +
                    "4.1 本服务将适用《首发隐私政策》关于“用户个人信息保护”的约定。\n" +
                    "\n" +
                    "4.2 我们非常重视你和用户的隐私信息，我们不会透露给任何第三方关于你和用户的隐私，你在申请本服务过程中，需要填写一些必要的信息，请保持这些信息的真实、准确、合法、有效并注意及时更新，以便首发向你提供及时有效的帮助，或更好地为你提供服务。若你填写的信息不完整或不准确，则可能无法使用本服务或在使用过程中受到限制。\n" +
                    "4.21你在申请和使用本服务过程中，需要按照要求准确填写、预留你与服务用户、其他用户的直接数据通信方式。为向所有用户提供更优质的服务，首发可能会对你的昵称、头像、认证信息、页面等内容在法律允许的范围内进行展示或使用，包括但不限于提供索引、链接等服务。\n" +
                    "4.3 未成年人使用条款：未成年人应该监护人下使用，我们严格按照法律规定保护未成年人的隐私信息。\n" +
                    "五、【知识产权声明】\n" +
                    "5.1 首发在本服务中提供的内容（包括但不限于网页、文字、图片、音频、视频、图表等）的知识产权归首发所有，用户在使用本服务中所产生的内容的知识产权归用户或相关权利人所有。\n" +
                    "\n" +
                    "5.2 除另有特别声明外，首发提供本服务时所依托软件的著作权、专利权及其他知识产权均归首发所有。\n" +
                    "六、【法律责任】\n" +
                    "\n" +
                    "6.1 你应遵守《首发》中关于“法律责任”的约定，除非该等约定与本条款存在冲突。\n" +
                    "6.2 你因及相关服务产生的任何纠纷、责任等，以及开发者违反相关法律法规或本条款约定引发的任何后果，均由用户独立承担责任、赔偿损失，与首发无关。如侵害到首发或他人权益的，用户须自行承担全部责任和赔偿一切损失。\n" +
                    "七、【其它】\n" +
                    "7.1 你使用本服务即视为你已阅读并同意受本条款的约束。首发有权在必要时修改本条款。你可以在相关服务页面查阅最新版本的条款。本条款变更后，如果你继续使用服务，即视为你已接受修改后的协议。如果你不接受修改后的协议，应当停止使用服务。\n" +
                    "\n" +
                    "邮箱联系：contact@mail.example\n" +
                    "\n" +
                    "示例公司\n" +
                    "\n" +
                    "2023年1月18日");
        }
        else{
            // Heading for the fallback branch, reached for every type other than 1.
            title.setText("隐私政策");
            // Far longer body than the first branch, built the same way from joined literals with
            // explicit "\n" breaks. Links and addresses inside it are ordinary characters in the
            // string, and nothing in this class makes them tappable. Numbered lists and lettered
            // items are plain text too, so their numbering must be kept in step by hand when
            // entries are added or removed.
            tv_content.setText("发布及生效时间：2023年1月18日\n" +
                    "更新时间：2023年1月18日\n" +
                    "公司名称：示例公司\n" +
                    "注册地址/常用办公联系地址：示例省示例市示例路1号\n" +
                    "负责人联系电话：000-0000000\n" +
                    "\n" +
                    "本政策仅适用于示例公司提供的产品和服务及其延伸的功能（以下简称“首发”）。如我们提供的某款产品有单独的隐私政策或相应的用户服务协议当中存在特殊约定，则该产品的隐私政策将优先适用；该款产品隐私政策和用户服务协议未涵盖的内容，以本政策内容为准。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本系统不会将这些信息对外披露或向第三方提供。本系统会不时更新本隐私权政策。 您在同意本系统服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于本系统服务使用协议不可分割的一部分。\n" +
                    "\n" +
                    "本政策适用于“首发”提供的所有产品和服务。在您使用“首发”各项产品或者服务前，请您务必仔细阅读并透彻理解本政策，特别是以粗体/粗体下划线标识的条款，您应重点阅读，确保您充分理解和同意后再开始使用。本政策中涉及的专业词汇，我司尽量以简明通俗的表述向您解释，以便于您理解。\n" +
                    "本隐私政策将帮助您了解以下内容\n" +
                    "一、定义及适用范围\n" +
                    "二、我司如何收集和使用您的个人信息\n" +
                    "三、我司如何使用Cookie和同类技术\n" +
                    "四、我司如何共享、转让、公开披露您的信息\n" +
                    "五、我司如何保护、存储您的信息\n" +
                    "六、如何访问和管理自己的信息、信息安全\n" +
                    "七、其他\n" +
                    "\n" +
                    "一、适用范围\n" +
                    "a) 在您注册本系统帐号时，您根据本系统要求提供的个人注册信息（包括手机号码）； \n" +
                    "\n" +
                    "b) 在您使用本系统网络服务，或访问本系统平台网页时，本系统自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\n" +
                    "\n" +
                    "c) 本系统通过合法途径从商业伙伴处取得的用户个人数据。\n" +
                    "\n" +
                    "d）位置信息：您使用首发提供位置服务时，我们需要收集和处理您的位置信息。\n" +
                    "\n" +
                    "e）设备信息：为了保证首发服务的正常运行，向您提供问题诊断或设备检测服务，我们会收集您的硬件型号、操作系统版本、设备配置、唯一设备标识符、网络设备硬件地址MAC、设备连接信息以及设备状态信息等。基于不同的系统，设备信息表述文字有所不同。\n" +
                    "\n" +
                    "f）设备权限收集说明：\n" +
                    "\n" +
                    "1.电话权限(获取手机识别码 ):您登录本平台识别您的设备身份，需要调用您的电话权限获取此项信息，除此之外不会基于其他用途进行调用。\n" +
                    "\n" +
                    "2.存储权限(读写存储):为了存储必要的应用配置文件以及您所选择下载、更新的内容、报表，或读取您需要上传、同步的内容，需要调用您的存储权限。\n" +
                    "\n" +
                    "3.相机权限:当您使用拍摄或扫描相关功能时，我们需要调用您的相机权限。\n" +
                    "\n" +
                    "4.相册权限：当您使用更换头像或者意见反馈填写功能时，我们需要调用您的相册获取图片权限填写。\n" +
                    "\n" +
                    " 您了解并同意，以下信息不适用本隐私权政策：\n" +
                    "\n" +
                    " a) 您在使用本系统平台提供的搜索服务时输入的关键字信息；\n" +
                    "\n" +
                    " b) 本系统收集到的您在本系统发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情； \n" +
                    "\n" +
                    "c) 违反法律规定或违反本系统规则行为及本系统已对您采取的措施。 \n" +
                    "\n" +
                    "二、信息使用\n" +
                    "a) 本系统不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和本系统（含本系统关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料。\n" +
                    "\n" +
                    "b) 本系统亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何本系统平台用户如从事上述活动，一经发现，本系统有权立即终止与该用户的服务协议。\n" +
                    "\n" +
                    "c) 为服务用户的目的，本系统可能通过使用您的个人信息，向您提供信息，包括但不限于向您发出产品和服务信息，或者与本系统合作伙伴共享信息以便他们向您发送有关其产品和服务的信息（后者需要您的事先同意）。 \n" +
                    "\n" +
                    "d）为了向用户提供更好的服务或产品，本系统可能会在下述情形使用用户的个人信息：\n" +
                    "\n" +
                    "根据相关法律法规的要求；\n" +
                    "\n" +
                    "根据用户的授权；\n" +
                    "\n" +
                    "根据本系统相关服务条款、应用许可使用协议的约定。\n" +
                    "\n" +
                    "e）为您提供信息或服务，向您推送最新资讯内容。若您拒绝或关闭设备信息后，我们向您推送的信息会降低精准度或相关度，但不影响您正常使用其他不需要该权限的功能。\n" +
                    "\n" +
                    "\n" +
                    "三、Cookie的使用 \n" +
                    "a) 在您未拒绝接受cookies的情况下，本系统会在您的计算机上设定或取用cookies，以便您能登录或使用依赖于cookies的本系统平台服务或功能。本系统使用cookies可为您提供更加周到的服务，包括推广服务。  \n" +
                    "\n" +
                    "b) 您有权选择接受或拒绝接受cookies。您可以通过修改浏览器设置的方式拒绝接受cookies。但如果您选择拒绝接受cookies，则您可能无法登录或使用依赖于cookies的本系统网络服务或功能。 \n" +
                    "\n" +
                    "c) 通过本系统所设cookies所取得的有关信息，将适用本政策。  \n" +
                    "\n" +
                    "四、信息披露 \n" +
                    "\n" +
                    "在如下情况下，本系统将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：\n" +
                    "\n" +
                    "a) 经您事先同意，向第三方披露；\n" +
                    "\n" +
                    "b) 为提供您所要求的产品和服务，而必须和第三方分享您的个人信息； \n" +
                    "\n" +
                    "c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n" +
                    "\n" +
                    "d) 如您出现违反中国有关法律、法规或者本系统服务协议或相关规则的情况，需要向第三方披露；\n" +
                    "\n" +
                    "e) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；\n" +
                    "\n" +
                    "f) 在本系统平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，本系统有权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决。  \n" +
                    "\n" +
                    "g) 其它本系统根据法律、法规或者网站政策认为合适的披露。  \n" +
                    "\n" +
                    "五、信息存储和交换  \n" +
                    "本系统收集的有关您的信息和资料将保存在本系统及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本系统收集信息和资料所在地的境外并在境外被访问、存储和展示。\n" +
                    "\n" +
                    "为保证向您提供本隐私政策目的所述的服务，我们可能会向第三方服务提供商与业务合作伙伴等第三方共享必要的个人信息。\n" +
                    "\n" +
                    "为了使您能够接收信息、在第三方平台分享信息、使用地图服务、播放视频等必要的功能用途，我们的应用中会嵌入授权合作伙伴的SDK或其他类似的应用程序。如您使用华为/小米/魅族手机时，华为/小米/魅族SDK需要读取您的设备识别号、联网相关信息，用于下发通知栏消息；如您使用高德提供的地图服务，高德SDK需要您打开设备位置权限并收集设备所在位置相关信息信息、设备识别号、联网相关信息。\n" +
                    "\n" +
                    "我们会对授权合作伙伴获取有关信息的应用程序接口（API）、软件工具开发包（SDK）进行严格的安全检测，并与授权合作伙伴约定严格的数据保护措施，令其按照我们的委托目的、服务说明、本隐私权政策以及其他任何相关的保密和安全措施来处理个人信息。\n" +
                    "\n" +
                    "我们还会收集您的IMSI、IMEI、设备MAC地址、软件列表、设备序列号、Android ID用于判断您上次登录的方式，目的是方便您使用登录功能。\n" +
                    "\n" +
                    "本政策涉及的个人信息或权限包括：\n" +
                    "（1）基本信息（包括个人姓名、生日、性别、住址、个人电话号码、电子邮箱）；\n" +
                    "（2）个人身份信息（包括身份证相关身份证明等）；\n" +
                    "（3）财产信息（包括交易记录以及金币、钻石等虚拟财产信息）；\n" +
                    "（4）个人位置信息；\n" +
                    "（5）网络身份标识信息（包括系统账号、IP地址、邮箱地址及与前述有关的密码、密保）；\n" +
                    "通讯录；\n" +
                    "（6）个人上网记录（包括搜索记录、软件使用记录、点击记录）；\n" +
                    "（7）个人常用设备信息（包括硬件型号、设备MAC地址、操作系统类型）；\n" +
                    "（8）软件列表唯一设备识别码（如IMEI/android ID/IDFA/OPENUDID/GUID、SIM卡IMSI信息等在内的描述个人常用设备基本情况的信息，存在收集ICCID、Android ID、IP、IMSI、SD卡数据、IMEI、安装列表、设备序列号、传感器、MAC、剪切板的行为）。\n" +
                    "\n" +
                    "\n" +
                    "第三方SDK列表：\n" +
                    "（1）SDK名称：移动智能终端补充设备标识体系一调用SDK\n" +
                    "包名：com.bun\n" +
                    "SDK厂家：中国信息通信研究院\n" +
                    "SDK描述：获取华为、小米、OPPO、vivo、中兴、努比亚、魅族、联想、三星等设备厂商的补充设备标识（OAID、AAID等）\n" +
                    "个人信息：获取OAID\n" +
                    "\n" +
                    "（2）SDK名称：腾讯Bugly\tSDK\n" +
                    "收集个人信息类型：在收集运行进程信息时，腾讯bugly SDK将会收集、使用日志信息（包括：第三方开发者自定义日志、Logcat日志以及APP崩溃堆栈信息）、联网信息、系统名称、系统版本、IMEI、IMSI、DEVICEID设备MAC地址以及国家码\t\n" +
                    "目的：提供app稳定性监控，程序崩溃上报，帮助开发者快速发现问题\t\n" +
                    "用户协议：https://bugly.qq.com/v2/contract\n" +
                    "\n" +
                    "（3）SDK名称：友盟+SDK，友盟+SDK (SDK: UmengCommon)\n" +
                    "需要收集您的设备Mac地址、设备序列号、唯一设备识别码（IMEI/MAC/Android ID/OpenUDID/GUID/SIM卡IMSI/地理位置等）\n" +
                    "友盟+SDK 的隐私权政策链接：www.umeng.com/page/policy\n" +
                    "\n" +
                    "（4）SDK名称：友盟SDK\n" +
                    "包名：com.umeng.umsdk\n" +
                    "SDK厂家：北京友盟网络科技有限公司\n" +
                    "SDK描述：用于数据统计及分析\n" +
                    "个人信息：设备信息包括IMEI、MAC、Android ID、IDFA、OpenUDID、GUID、IP地址、SIM卡、IMSI\n" +
                    "官网链接：https://www.umeng.com/\n" +
                    "\n" +
                    "（5）SDK名称：阿里云实名认证SDK\n" +
                    "包名：com.aliyun.dpa:oss-android-sdk\n" +
                    "SDK厂家：杭州阿里巴巴网络科技有限公司\n" +
                    "SDK描述：用于实名认证\n" +
                    "个人信息：设备信息包括IMEI、MAC、Android ID、IDFA、OpenUDID、GUID、IP地址、SIM卡、IMSI、相机\n" +
                    "官网链接：https://www.aliyun.com/\n" +
                    "\n" +
                    "\n" +
                    "（6）SDK名称：greendao数据库\n" +
                    "包名：org.greenrobot:greendao\n" +
                    "SDK厂家：greenrobot公司\n" +
                    "SDK描述：用于数据存储\n" +
                    "个人信息：无\n" +
                    "官网链接：https://greenrobot.org/greendao\n" +
                    "\n" +
                    "（7）SDK名称：阿里云数据分析\n" +
                    "涉及的个人信息类型：设备相关信息（例如设备型号、操作系统版本、设备设置、 MAC 地址及 IMEI 、 IDFA 、 OAID 及其他设备标识符等软硬件特征信息）、设备所在位置相关信息（例如 IP 地址、 GPS 位置以及能够提供相关信息的Wi-Fi接入点、蓝牙和基站等传感器信息）、获取IMSI。\n" +
                    "隐私政策：\n" +
                    "http://terms.aliyun.com/legal-agreement/terms/suit_bu1_ali_cloud/suit_bu1_ali_cloud201902141711_54837.html?spm=5176.143622.7y9jhqsfz.86.d3eed4cbyIbsQm\n" +
                    "\n" +
                    "（8）SDK名称：友盟移动统计\n" +
                    "涉及的个人信息类型：设备标识符（如IMEI、MEID、IMSI、Android ID、Serial），WLAN接入点\n" +
                    "使用目的：统计信息\n" +
                    "使用场景：提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力。\n" +
                    "收集方式：SDK采集\n" +
                    "隐私政策：https://developer.umeng.com/docs/147377/detail/209997\n" +
                    "\n" +
                    "（9）SDK名称：阿里移动网关\n" +
                    "应用目的场景：移动API网关为企业提供统一的API托管服务，提供API全生命周期管理帮助开发者快速创建、测试、发布、运维API。API网关帮企业进行有效的服务治理，并提供负载均衡、限流、鉴权、防篡改等能力。\n" +
                    "收集及共享个人信息的类型/范围：获取运行中进程信息，获取IMSI，设备标识符（如IMEI、MEID、IMSI、Android ID、Serial）\n" +
                    "SDK服务提供商：阿里云计算有限公司\n" +
                    "隐私政策链接：\n" +
                    "http://terms.aliyun.com/legal-agreement/terms/suit_bu1_ali_cloud/suit_bu1_ali_cloud201902141711_54837.html?spm=5176.28055625.J_9220772140.22.60b5154adM4bAe\n" +
                    "\n" +
                    "六、如何访问和管理自己的信息、信息安全  \n" +
                    "（一）信息安全\n" +
                    "a) 首发帐号均有安全保护功能，请妥善保管您的用户名及密码信息。首发将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”。  \n" +
                    "\n" +
                    "b) 在使用本系统网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，尤其是本系统用户名及密码发生泄露，请您立即联络本系统客服，以便本系统采取相应措施。\n" +
                    "\n" +
                    "（二）如何访问和管理自己的信息\n" +
                    "a）我们将采取适当的技术手段，保证您可以查询您的注册信息。\n" +
                    "您可以通过“我的”，查看您的头像、昵称等信息，点击“设置”可以修改昵称。\n" +
                    "\n" +
                    "b)账号注销\n" +
                    "您可以通过点击“我的”——“账号”——“注销账号”，输入登录密码，进行注销账号操作。账号注销后，我们将对已经收集的个人信息进行删除或匿名化处理。\n" +
                    "\n" +
                    "七、其他\n" +
                    "1、本隐私政策的签订、生效、履行、争议的解决均适用中华人民共和国法律。\n" +
                    "2、有关本协议的争议应通过友好协商解决，如果协商不成，该争议将提交公司所在地有管辖权的法院诉讼解决。\n" +
                    "\n" +
                    "邮箱联系：contact@mail.example\n" +
                    "\n" +
                    "示例公司\n" +
                    "2023年1月18日");
        }

        // This runs after either branch, so both texts get the same spacing. The four numbers are
        // passed as written, with larger top and bottom values than sides. It comes last, after
        // the content view has already been installed.
        setPadding(20, 80, 20, 120);
    }


    @Override
    public void onClick(View v) {

    }
}
