/*
 * Wraps one Smack XMPP TCP connection in a lazily created singleton and offers the app's chat
 * operations on it: login, registration, presence, roster, vCards, group rooms, file transfer and
 * offline messages. The constructor builds the connection and connects it at once over TLS,
 * trusting a certificate bundled as an app asset. Most public methods call ensureConnected first,
 * which reconnects a dropped socket and reports failure as false rather than throwing. Messages
 * fetched by processOfflineMessages pass through saveIncomingMessage, which reduces the JIDs to
 * user names, stores a ChatMessage and a ChatRecord through DatabaseManager, and posts the message
 * on the default EventBus. logout clears both the connection and the static instance, so the next
 * getInstance builds a fresh manager.
 */
package com.zentaria.iportal.secondhandmarket.message.manager;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.secondhandmarket.Home;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.iportal.secondhandmarket.message.bean.LoginResult;
import com.zentaria.iportal.secondhandmarket.message.bean.User;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.ChatDataQuery;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.DatabaseManager;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util.DateFormatUtil;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.iportal.utils.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.greenrobot.eventbus.EventBus;
import com.zentaria.smack_im.MessageExtras;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.FormField;

/**
 * <p/>
 * 负责XMPP的连接、注册、登录、消息监听等
 * **/
public class XmppManager {
	public static final String publicIp = "203.0.113.1";
	/**
	 * platform is the resource that toAndroidJid appends, for example bob@service/Android.
	 */
	public static final String platform = "Android";
	public String intranetIp = "10.172.114.92";
	/**
	 * The single live connection. It is null when createConnection failed or after logout, and
	 * ensureConnected checks for that first.
	 */
	private XMPPTCPConnection connection;
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built manager.
	 * logout and ensureConnected also assign this field.
	 */
	private volatile static XmppManager instance = null;
	/**
	 * Combines two tests with OR: a message passes if its type is chat or its type is normal.
	 */
	private final StanzaFilter messageFilter;
	private int port = 5222;
	/**
	 * Set by processOfflineMessages and cleared by logout.
	 */
	OfflineMessageManager offlineManager;

	/**
	 * createConnection already connects, so construction blocks on network I/O. If any step of the
	 * setup fails, connection is left null.
	 */
	private XmppManager() {
		messageFilter = new OrFilter(MessageTypeFilter.CHAT,
				new FlexibleStanzaTypeFilter<Message>() {
					@Override
					protected boolean acceptSpecific(Message message) {
						return message.getType() == Message.Type.normal;
					}
				});
		connection = createConnection();
	}

	// 转换成群聊中的JID
	private String toRoomJid(String roomId) {
		return roomId + "@" + "groupchat." + connection.getServiceName();
	}

	/**
	 * Builds a TLS context whose trust store holds only the certificate read from the asset
	 * cacert.cer, stored under alias "0". context.init receives only the trust managers from that
	 * store.
	 */
	private SSLContext createSslContext() throws KeyManagementException,
			NoSuchAlgorithmException, KeyStoreException,
			UnrecoverableKeyException, IOException, CertificateException {
		//1 读取证书，并设置给信任工厂
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		KeyStore tks = KeyStore.getInstance(KeyStore.getDefaultType());
		// load(null) creates an empty in-memory keystore. It must run before setCertificateEntry,
		// which otherwise throws KeyStoreException.
		tks.load(null);
		SSLContext context = SSLContext.getInstance("TLS");
		TrustManagerFactory tf = TrustManagerFactory.getInstance(
				TrustManagerFactory.getDefaultAlgorithm());
		tf.init(tks);
		InputStream certIn = App.getContext().getAssets().open("cacert.cer");
		// The finally block closes the asset stream even when the certificate cannot be parsed.
		try {
			tks.setCertificateEntry("0", cf.generateCertificate(certIn));
		} finally {
			certIn.close();
		}
		// The factory is initialised again after the certificate is added, so the trust managers
		// it hands out are built from the store that now holds it.
		tf.init(tks);
		// 2 初始化密钥库，并设置两个工厂
		KeyManagerFactory kf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		InputStream keyIn = App.getContext().getAssets().open("client.keystore");
		try {
			keyStore.load(keyIn, "KEYSTORE_PASSWORD".toCharArray());
		} finally {
			keyIn.close();
		}
		kf.init(keyStore, "KEYSTORE_PASSWORD".toCharArray());
		// 3 初始化安全套接字
		context.init(null, tf.getTrustManagers(), null);
		return context;
	}
	/**
	 * 确保连接到XMPP服务器
	 *
	 * @return boolean
	 */
	private boolean ensureConnected() {
		// A null connection means construction or logout left this object without one. A new
		// singleton is built and stored in instance, but this object's connection stays null, so
		// the check below makes this call return false.
		if (connection == null) {
			instance = new XmppManager();
		}
		if (connection == null) {
			return false;
		}
		// An open socket counts as success even before login. A dropped socket is reconnected here
		// synchronously, and any Smack, I/O or XMPP error becomes false.
		if (!connection.isConnected()) {
			try {
				connection.connect();
				return true;
			} catch (SmackException e) {
				return false;
			} catch (IOException e) {
				return false;
			} catch (XMPPException e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Turns one incoming one-to-one message into a stored ChatMessage and an updated ChatRecord,
	 * then posts it for subscribers. The sender's user name keys the ChatUser lookup. If no record
	 * exists yet, one is inserted first, so the update further down finds it.
	 */
	void saveIncomingMessage(org.jivesoftware.smack.packet.Message msg) {
		String uid = AppPrefs.getUid(App.getContext());
		String friend = msg.getFrom();
		if (friend.contains("@groupchat.")) {
			return;
		}
		String to = msg.getTo();
		Pattern p = Pattern.compile("[a-zA-Z0-9_]+@");
		Matcher matcher = p.matcher(friend);
		Matcher m = p.matcher(to);
		if (!matcher.find() || !m.find()) {
			AppLog.errorTagged(XmppManager.class, "发送人格式不正确");
			return;
		}
		try {
			// 去掉末尾的"@"，得到用户名
			friend = matcher.group(0);
			friend = friend.substring(0, friend.length() - 1);
			to = m.group(0);
			to = to.substring(0, to.length() - 1);

			ChatMessage message = null;
			ChatUser user = ChatDataQuery.queryChatUser(friend,friend);
			ChatRecord chatRecord = ChatDataQuery.queryChatRecord(user.getUuid());
			if (chatRecord == null) {
				System.out.println("smack======444=");
				chatRecord = new ChatRecord(user);
				DatabaseManager.getInstance().getDatabase().insert(chatRecord); // 插入新记录
			}
			// Body type comes from MessageExtras. "0" is text. "2" is an image, with content from
			// getImgBody. "3" is voice, stored unread with its duration. "5" and "6" use those raw
			// numbers as the type and carry a label body, and "6" adds a goods id. Any other value
			// leaves message null, so the next line throws and the catch logs it, while any record
			// inserted above remains.
			if ("0".equals(MessageExtras.getBodyType(msg))) {
				message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), false);
				message.setRead(true);
				message.setContent(msg.getBody());
				chatRecord.setLastMessage(MessageType.MESSAGE_TYPE_TEXT.value(), msg.getBody());
			} else if ("2".equals(MessageExtras.getBodyType(msg))) {
				message = new ChatMessage(MessageType.MESSAGE_TYPE_IMAGE.value(), false);
				message.setRead(true);
				message.setContent(MessageExtras.getImgBody(msg));
				// For every type, the record's last message keeps msg.getBody(), not the image or
				// voice content set on the message.
				chatRecord.setLastMessage(MessageType.MESSAGE_TYPE_IMAGE.value(), msg.getBody());
			} else if ("3".equals(MessageExtras.getBodyType(msg))) {
				message = new ChatMessage(MessageType.MESSAGE_TYPE_VOICE.value(), false);
				message.setRead(false);
				message.setVoiceTime(MessageExtras.getTime(msg));
				message.setContent(MessageExtras.getTimeBody(msg));
				chatRecord.setLastMessage(MessageType.MESSAGE_TYPE_VOICE.value(), msg.getBody());
			} else if ("5".equals(MessageExtras.getBodyType(msg))) {
				message = new ChatMessage(5, false);
				message.setRead(true);
				message.setContent(msg.getBody());
				message.setmLableBody(MessageExtras.getLableBody(msg));
				chatRecord.setLastMessage(5, msg.getBody());
			} else if ("6".equals(MessageExtras.getBodyType(msg))) {
				message = new ChatMessage(6, false);
				message.setRead(true);
				message.setContent(msg.getBody());
				message.setmLableBody(MessageExtras.getLableBody(msg));
				message.setmGoodsId(MarketChatSender.getGoodsId(msg));
				chatRecord.setLastMessage(6, msg.getBody());
			}
			// The nickname fields reuse the plain user name. meUsername is the recipient parsed
			// from the to address, while the local nickname is the uid from AppPrefs.
			message.setFriendUsername(friend);
			message.setFriendNickname(friend);

			message.setMeUsername(to);
			message.setMeNickname(uid);//当前用户名
			message.setMulti(false);

			chatRecord.setFriendUsername(friend);
			chatRecord.setFriendNickname(friend);
			chatRecord.setMeUsername(to);
			chatRecord.setMeNickname(uid);
			chatRecord.setChatTime(DateFormatUtil.formatDate(new Date()));

			// Update chat record info.
			DatabaseManager.getInstance().getDatabase().update(chatRecord);//更新
			DatabaseManager.getInstance().getDatabase().insert(message);//插入

			// The post happens only after both database writes succeed, and subscribers receive
			// the ChatMessage object itself.
			EventBus.getDefault().post(message);

		} catch (Exception e) {
			AppLog.errorWithException(XmppManager.class, "发送的消息格式不正确", e);
		}
	}

	/**
	 * 初始化 XMPP 连接
	 * 第一步：设置连接配置，第二步：创建连接，第三步：建立连接，绑定自动重连并且设置重连方式，第四步：添加连接监听。
	 */
	private XMPPTCPConnection createConnection() {
		try {
			// This reply timeout is global to Smack: 10 * 60 * 1000 = 600000 ms, ten minutes.
			// joinRoom also waits this long, since it passes getPacketReplyTimeout.
			SmackConfiguration.setDefaultPacketReplyTimeout(10 * 60 * 1000);
			XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
			// 启用TLS
			builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
			// TLS is required and uses the context from createSslContext. If building that context
			// throws, the outer catch returns null.
			builder.setCustomSSLContext(createSslContext());
			// Home.serviceIp is both the XMPP domain and the host, so every JID built in this
			// class ends in that value.
			builder.setServiceName(Home.serviceIp);
			builder.setHost(Home.serviceIp);
			builder.setPort(Home.servicePort);

			builder.setCompressionEnabled(false);
			// Because presence is not sent on login, the server sees the user as unavailable until
			// setPresenceMode sends a mode.
			builder.setSendPresence(false);
			builder.setDebuggerEnabled(true);
			XMPPTCPConnectionConfiguration conf = builder.build();
			XMPPTCPConnection connectionRet = new XMPPTCPConnection(conf);
			ReconnectionManager rm = ReconnectionManager
					.getInstanceFor(connectionRet);
			// Turns on automatic reconnection with a fixed delay of 2, which Smack's
			// ReconnectionManager counts in seconds.
			rm.enableAutomaticReconnection();
			rm.setFixedDelay(2);
			ConnectionEventListener connectionListener = new ConnectionEventListener();
			connectionRet.addConnectionListener(connectionListener);
			// Connecting happens inside the constructor path. Any failure in configuration, TLS or
			// connect returns null, which ensureConnected later treats as not connected.
			connectionRet.connect();
			return connectionRet;
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * 单例模式
	 *
	 * @return
	 */
	public static XmppManager getInstance() {
		// The unsynchronised read is cheap once an instance exists. The second check inside the
		// lock stops two threads from both building a connection.
		if (instance == null) {
			synchronized (XmppManager.class) {
				if (instance == null) {
					instance = new XmppManager();
				}
			}
		}
		return instance;
	}

	/**
	 * request chat room list
	 */
	public boolean requestChatRoomList() {
		if (!ensureConnected()) {
			return false;
		}
		// Sends an empty query IQ of type get in a custom namespace. True means only that it was
		// sent: no reply is awaited here, and any answer can only be seen through a listener such
		// as addIqListener.
		IQ iq = new IQ("query", "http://www.jivesoftware.org/protocol/joinde#room") {
			@Override
			protected IQChildElementXmlStringBuilder getIQChildElementBuilder(
					IQChildElementXmlStringBuilder xml) {
				System.out.println("根據Jid獲取聊天室列表......");
				// setEmptyElement closes the query tag with no children.
				xml.setEmptyElement();
				return xml;
			}
		};
		iq.setType(IQ.Type.get);
		try {
			connection.sendPacket(iq);
			return true;
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return false;
	}

	public MultiUserChatManager getMultiUserChatManager() {
		if (!ensureConnected()) {
			return null;
		}
		return MultiUserChatManager.getInstanceFor(connection);
	}

	public boolean isContactOnline(RosterEntry contact) {
		// Reads from the roster's presence cache without ensureConnected, using whatever
		// connection is current.
		Presence presence = Roster.getInstanceFor(connection).getPresence(contact.getUser());
		return presence.isAvailable();
	}

	public boolean requestRoomMembers(final String room) {
		if (!ensureConnected()) {
			return false;
		}
		// Example: room "lobby" produces <members><room>lobby</room></members> inside the query
		// element.
		IQ iq = new IQ("query", "http://www.jivesoftware.org/protocol/room#members") {
			@Override
			protected IQChildElementXmlStringBuilder getIQChildElementBuilder(
					IQChildElementXmlStringBuilder xml) {
				// Smack 4 sends one child element, so <members> goes inside <query>. The room name
				// is escaped so it stays text inside the XML.
				xml.rightAngleBracket();
				xml.append("<members><room>");
				xml.escape(room);
				xml.append("</room></members>");
				System.out.println("獲取room裡面的menbers，room為房間名......");
				return xml;
			}
		};
		iq.setType(IQ.Type.get);
		try {
			connection.sendPacket(iq);
			return true;
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return false;
	}

	public OutgoingFileTransfer createFileTransfer(String serverImagePath) {
		if (!ensureConnected()) {
			// Unlike most methods here, a failed connection throws NullPointerException with a
			// message instead of returning null.
			throw new NullPointerException("服务器连接失败，请先连接服务器");
		}
		FileTransferManager storeManager = FileTransferManager.getInstanceFor(connection);
		// The argument is handed to Smack as the recipient's full JID for the outgoing transfer.
		return storeManager.createOutgoingFileTransfer(serverImagePath);
	}

	public ServiceDiscoveryManager getServiceDiscoveryManager() {
		if (!ensureConnected()) {
			return null;
		}
		return ServiceDiscoveryManager.getInstanceFor(connection);
	}

	public VCard loadVCard(String alias) {
		VCard vCard = new VCard();
		if (ensureConnected()) {
			try {
				// Loads the vCard of alias@service. Any Smack failure is printed and yields null,
				// as does having no connection.
				vCard.load(connection, alias + "@" + connection.getServiceName());
				return vCard;
			} catch (SmackException.NoResponseException e) {
				e.printStackTrace();
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			} catch (XMPPException.XMPPErrorException e) {
				e.printStackTrace();
			}
			return null;
		} else
			return null;
	}
	// 加入指定群聊
	public MultiUserChat joinRoom(String roomId, String nickName, String pwd) {
		if (!ensureConnected()) {
			throw new NullPointerException("服务器连接失败，请先连接服务器");
		}
		try {
			MultiUserChat multiUserChat = getRoom(toRoomJid(roomId));
			// History on join is limited to 1000 characters. The join waits up to the connection's
			// reply timeout, which createConnection sets to ten minutes.
			DiscussionHistory h = new DiscussionHistory();
			h.setMaxChars(1000);
			multiUserChat.join(nickName, pwd, h, connection.getPacketReplyTimeout());
			return multiUserChat;
		} catch (XMPPException e) {
			e.printStackTrace();
		} catch (SmackException e) {
			e.printStackTrace();
		}
		return null;
	}

	public LoginResult login(String username, String password) {
		try {
			// This exception is thrown inside the try, so it lands in the catch and becomes a
			// failed LoginResult carrying its message.
			if (!ensureConnected()) {
				throw new IllegalStateException("服务器断开，请先连接服务器");
			}
			connection.login(username, password);
			// Mode 5 sends unavailable presence right after login. setPresenceMode(0), as
			// processOfflineMessages calls it, makes the user available.
			setPresenceMode(5);
			User user = new User(username, password);
			// The nickname is the account's "name" attribute on the server. getAccountName wraps
			// lookup errors in a RuntimeException, which the catch below turns into a failed
			// result.
			user.setNickname(getAccountName());
			return new LoginResult(user, true);
		} catch (Exception e) {
			AppLog.errorWithException(XmppManager.class, "login failure", e);
			// Being logged in already counts as success, and a User is rebuilt with the same
			// credentials. Here getAccountName runs outside the try, so an error from it reaches
			// the caller.
			if(e instanceof SmackException.AlreadyLoggedInException) {
				User user = new User(username, password);
				user.setNickname(getAccountName());
				return new LoginResult(user, true);
			}
			return new LoginResult(false, e.getMessage());
		}
	}

	public boolean logout() {
		if (!ensureConnected()) {
			AppLog.error("未登出");
			return false;
		}
		try {
			// Unavailable presence goes out before the socket is torn down.
			setPresenceMode(5);//表示离线，在线时为0
			connection.instantShutdown();
			AppLog.error("已登出");
			// Clearing the connection and the static instance makes the next getInstance create a
			// new manager and connection.
			connection = null;
			offlineManager = null;
			instance = null;
			return true;
		} catch (Exception e) {
			AppLog.errorWithException(XmppManager.class, "logout failure", e);
			AppLog.error("未登出");
		}
		return false;
	}

	public boolean register(String username, String password, Map<String, String> attributes, String subUser) {
		if (!ensureConnected()) {
			return false;
		}
		try {
			// The service (subUser) is the connection's own domain in Smack 4.
			AccountManager.getInstance(connection).createAccount(username, password, attributes);
			return true;
		} catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException e) {
			AppLog.errorWithException(XmppManager.class, "register failure", e);
		}
		return false;
	}
	//移除消息监听
	public void removeStanzaListener(StanzaListener listener) {
		if (ensureConnected()) {
			connection.removeAsyncStanzaListener(listener);
		}
	}
	//修改用户头像(字符串字节)
	public VCard updateAvatar(String avatarStr) {
		// Loads the current user's vCard by lowercased user id, puts the string in as avatar
		// bytes, as the encoded image and as a PHOTO field typed image/jpg, then saves it. With no
		// connection, it returns this new empty VCard without contacting the server.
		VCard vCard = new VCard();
		if (ensureConnected()) {
			try {
				vCard.load(connection, toJid(AppPrefs.getUserId(App.getContext()).toLowerCase()));
				vCard.setAvatar(avatarStr.getBytes(),avatarStr);
				vCard.setEncodedImage(avatarStr);
				vCard.setField("PHOTO", "<TYPE>image/jpg</TYPE><BINVAL>" + avatarStr + "</BINVAL>", true);
				vCard.save(connection);
			} catch (SmackException.NoResponseException e) {
				e.printStackTrace();
				return null;
			} catch (XMPPException.XMPPErrorException e) {
				e.printStackTrace();
				return null;
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
				return null;
			}
		}
		// Errors are printed and null is returned, so the caller can tell the save failed.
		return vCard;
	}
	//设置在线状态
	public boolean setPresenceMode(int mode) {
		if (!ensureConnected()) {
			return false;
		}
		// Modes: 0 available, 1 chat, 2 do not disturb, 3 away, 5 unavailable. Any other value,
		// such as 4, sends nothing and still returns true.
		switch (mode) {
			case 0: // 在线
				try {
					Presence presence = new Presence(Presence.Type.available);
					presence.setMode(Presence.Mode.available);
					connection.sendStanza(presence);
					return true;
				} catch (SmackException.NotConnectedException e) {
					e.printStackTrace();
					return false;
				}
			case 1: // 空闲
				try {
					Presence presence = new Presence(Presence.Type.available);
					presence.setMode(Presence.Mode.chat);
					connection.sendStanza(presence);
					return true;
				} catch (SmackException.NotConnectedException e) {
					e.printStackTrace();
					return false;
				}
			case 2: // 不要打扰
				try {
					Presence presence = new Presence(Presence.Type.available);
					presence.setMode(Presence.Mode.dnd);
					connection.sendStanza(presence);
					return true;
				} catch (SmackException.NotConnectedException e) {
					e.printStackTrace();
					return false;
				}
			case 3: // 离开
				try {
					Presence presence = new Presence(Presence.Type.available);
					presence.setMode(Presence.Mode.away);
					connection.sendStanza(presence);
					return true;
				} catch (SmackException.NotConnectedException e) {
					e.printStackTrace();
					return false;
				}
			case 5: // 离线
				try {
					Presence presence = new Presence(Presence.Type.unavailable);
					connection.sendStanza(presence);
					return true;
				} catch (SmackException.NotConnectedException e) {
					e.printStackTrace();
					return false;
				}
			default:
				return true;
		}
	}

	public void addFileTransferListener2(FileTransferListener fileTransferListener) {
		if (!ensureConnected()) {
			throw new NullPointerException("服务器连接失败，请先连接服务器");
		}
		FileTransferManager.getInstanceFor(connection).addFileTransferListener(fileTransferListener);
	}

	public boolean addFriend(String username, String nickname, String group) {
		if (ensureConnected()) {
			try {
				Roster roster = Roster.getInstanceFor(connection);
				// Example: "Bob" with nickname "B" and group "Friends" creates the roster entry
				// bob@service in that group. Smack's createEntry also sends a subscription request
				// to that user.
				roster.createEntry(username.toLowerCase() + "@" + connection.getServiceName(), nickname,
						new String[] { group });
				System.out.println("添加好友成功！！");
				return true;
			} catch (SmackException.NotLoggedInException | SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException e) {
				System.out.println("失败！！" + e);
				return false;
			}
		} else {
			return false;
		}
	}

	// 获取并处理离线消息，处理完后删除离线消息并设置为在线
	public void processOfflineMessages() {
		if (ensureConnected()) {
			// The local variable and the field refer to the same manager, and keeping it in the
			// field lets logout clear it.
			OfflineMessageManager manager = offlineManager = new OfflineMessageManager(connection);
			boolean fetched = false;
			try {
				// getMessages fetches every offline message in one request.
				Iterator<Message> it = manager.getMessages().iterator();
				System.out.println(offlineManager.supportsFlexibleRetrieval());
				System.out.println("离线消息数量: " + offlineManager.getMessageCount());
				Map<String, ArrayList<Message>> offlineMsgs = new HashMap<>();
				while (it.hasNext()) {
					Message message = it.next();
					System.out.println("收到离线消息, Received from 【" + message.getFrom()
							+ "】 message: " + message.getBody());
					// Each message is saved before it is grouped, so database rows and EventBus
					// posts follow the order the server returned.
					saveIncomingMessage(message);
					// The grouping key is the bare JID, so "bob@host/Android" becomes "bob@host".
					// The map feeds only the printout below.
					String fromUser = message.getFrom().split("/")[0];
					if (offlineMsgs.containsKey(fromUser)) {
						offlineMsgs.get(fromUser).add(message);
						continue;
					}
					ArrayList<Message> temp = new ArrayList<>();
					temp.add(message);
					offlineMsgs.put(fromUser, temp);
				}
				for (String key : offlineMsgs.keySet()) {
					ArrayList<Message> list = offlineMsgs.get(key);
					for (int i = 0; i < list.size(); i++) {
						System.out.println("-->" + list.get(i));
					}
				}
				fetched = true;
				// Deletion is tried here and again below, only once every message has been read.
				// Presence becomes available only after that.
				offlineManager.deleteMessages();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This call sits outside the try, so presence becomes available even when fetching
			// failed.
			setPresenceMode(0);
			// The second delete runs only if the whole loop and the first delete completed. Its
			// errors are printed, and available presence is sent once more.
			if (fetched) try {
				offlineManager.deleteMessages();
			} catch (SmackException.NoResponseException e) {
				e.printStackTrace();
			} catch (XMPPException.XMPPErrorException e) {
				e.printStackTrace();
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			}
			setPresenceMode(0);
		}
	}

	public boolean admitFriend(final String username) {
		if (ensureConnected()) {
			// Custom IQ in the addfriend namespace, sent as type get. Example: "Bob" yields
			// <username>bob</username><item jid="bob@service" name="bob"
			// subscription="to"><group>Friends</group></item>, with each value escaped.
			IQ iq = new IQ("query", "com:zentaria:openfire:addfriend") {
				@Override
				protected IQChildElementXmlStringBuilder getIQChildElementBuilder(
						IQChildElementXmlStringBuilder xml) {
					xml.rightAngleBracket();
					xml.append("<username>");
					xml.escape(username.toLowerCase());
					// The item element names the same user as the username element.
					xml.append("</username><item jid=\"");
					xml.escape(username.toLowerCase() + "@" + connection.getServiceName());
					xml.append("\" name=\"");
					xml.escape(username.toLowerCase());
					xml.append("\" subscription=\"to\"><group>Friends</group></item>");
					System.out.println("admitFriend  iq......");
					return xml;
				}
			};
			iq.setType(IQ.Type.get);
			try {
				connection.sendPacket(iq);
				// True means only that the IQ was sent; no reply is awaited.
				return true;
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
			}
			return false;
		} else
			return false;
	}

	public boolean changePassword2(String newPassword) {
		if (!ensureConnected()) {
			return false;
		}
		try {
			// Changes the password of the logged-in account. Errors are logged and give false.
			AccountManager.getInstance(connection).changePassword(newPassword);
			return true;
		} catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException e) {
			AppLog.errorWithException(XmppManager.class, "change password failure", e);
		}
		return false;
	}

	public Chat createChat2(String jid) {
		if (!ensureConnected()) {
			return null;
		}
		ChatManager cm = ChatManager.getInstanceFor(connection);
		// The Chat belongs to the ChatManager of the current connection, so a later logout leaves
		// it tied to the closed connection.
		Chat chat = cm.createChat(jid);
		return chat;
	}

	public MultiUserChat createChatRoom(String roomId, String nickName, String pwd) throws Exception {
		if (!ensureConnected()) {
			return null;
		}
		MultiUserChat muc = getRoom(toRoomJid(roomId));
		// createOrJoin returns true only when this call created the room. An existing room is just
		// joined, and its configuration is left as it is.
		if (muc.createOrJoin(nickName)) {
			Form form = muc.getConfigurationForm();
			Form submitForm = form.createAnswerForm();
			List<FormField> fields = form.getFields();
			// Starts from the defaults of every non-hidden field that has a variable, so fields
			// not set below keep the server's defaults. Owners, persistence, members-only, invites
			// and the rest are then overridden.
			for (int i = 0; fields != null && i < fields.size(); i++) {
				if (FormField.Type.hidden != fields.get(i).getType()
						&& fields.get(i).getVariable() != null) {
					submitForm.setDefaultAnswer(fields.get(i).getVariable());
				}
			}
			List<String> owners = new ArrayList<>();
			// The owner is the full JID of the logged-in user.
			owners.add(connection.getUser());
			submitForm.setAnswer("muc#roomconfig_roomowners", owners);
			submitForm.setAnswer("muc#roomconfig_persistentroom", true);
			submitForm.setAnswer("muc#roomconfig_membersonly", false);
			submitForm.setAnswer("muc#roomconfig_allowinvites", true);

			// Password protection is switched on only for a non-empty pwd. Null or "" leaves the
			// room without a password.
			if ((pwd != null) && (pwd.length() != 0)) {
				submitForm.setAnswer("muc#roomconfig_passwordprotectedroom",
						true);
				submitForm.setAnswer("muc#roomconfig_roomsecret", pwd);
			}
			List<String> maxUsers = new ArrayList<>();
			maxUsers.add("0"); //设置房间聊天最大人数
			submitForm.setAnswer("muc#roomconfig_maxusers", maxUsers);
			submitForm.setAnswer("muc#roomconfig_enablelogging", true); // 开启logging
			submitForm.setAnswer("x-muc#roomconfig_reservednick", true);
			submitForm.setAnswer("x-muc#roomconfig_canchangenick", false);
			submitForm.setAnswer("x-muc#roomconfig_registration", false);

			// Submitting the form completes the setup of a newly created room. If a named field is
			// missing from the form, setAnswer throws, and the exception leaves through the throws
			// clause.
			muc.sendConfigurationForm(submitForm);
		}
		return muc;
	}

	public boolean deleteAccount2() {
		if (!ensureConnected()) {
			return false;
		}
		try {
			// Deletes the logged-in account. Errors are swallowed and give false.
			AccountManager.getInstance(connection).deleteAccount();
			return true;
		} catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException e) {
		}
		return false;
	}

	public boolean disconnect() {
		// Because ensureConnected runs first, a dropped connection is reopened before it is
		// closed. False comes only when no connection can be made.
		if (!ensureConnected()) {
			return false;
		}
		connection.disconnect();
		return true;
	}

	public void addPresenceListener(StanzaListener packetListener) {
		if (ensureConnected()) {
			// Listeners run asynchronously on Smack's executor and see only presence stanzas.
			// removeStanzaListener takes them off again.
			connection.addAsyncStanzaListener(packetListener, StanzaTypeFilter.PRESENCE);
		}
	}

	public void addIqListener(StanzaListener packetListener) {
		// Only IQ stanzas reach this listener, which is where answers to the custom IQs sent by
		// this class can be observed.
		if (ensureConnected()) {
			connection.addAsyncStanzaListener(packetListener, StanzaTypeFilter.IQ);
		}
	}
	//获取用户详情
	public Set<String> getAccountAttributes2() {
		if (!ensureConnected()) {
			throw new NullPointerException("服务器连接失败，请先连接服务器");
		}
		try {
			// Lookup errors are wrapped in a RuntimeException rather than returned as null.
			return AccountManager.getInstance(connection).getAccountAttributes();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	//获取用户名
	public String getAccountName(){
		if (ensureConnected()){
			try {
				return AccountManager.getInstance(connection).getAccountAttribute("name");
			}catch (Exception e){
				throw new RuntimeException(e);
			}
		}else {
			return "";
		}
	}

	public Set<RosterEntry> getRosterEntries() {
		if (ensureConnected()) {
			// Entries come from the roster Smack keeps for this connection.
			return Roster.getInstanceFor(connection).getEntries();
		} else
			return null;
	}

	/**
	 * Example: "bob" gives "bob@service". With no connection it returns an empty string, which a
	 * caller such as updateAvatar passes on as it is.
	 */
	public String toJid(String alias) {
		if (!ensureConnected()) {
			return "";
		}
		return alias + "@" + connection.getServiceName();
	}

	public ChatManager getChatManager() {
		if (ensureConnected()) {
			return ChatManager.getInstanceFor(connection);
		} else
			return null;
	}

	public XMPPTCPConnection getConnection() {
		// Throws instead of returning null, so callers get either a usable connection or an
		// exception.
		if (!ensureConnected() || connection == null) {
			throw new IllegalStateException("服务器断开，请先连接服务器");
		}
		return connection;
	}

	public String getJid(String username) {
		// Delegates to toAndroidJid, which adds the platform resource.
		return this.toAndroidJid(username);
	}

	public RosterEntry getRosterEntry(String jid) {
		// Any domain is cut off and replaced by the service name, so "bob@other" looks up
		// "bob@service".
		if (jid.contains("@")) {
			String name = jid;
			jid = name.substring(0, name.indexOf("@"));
		}
		if (ensureConnected()){
			Roster roster = Roster.getInstanceFor(connection);
			String jidKey = jid + "@" + connection.getServiceName();
			RosterEntry entry = roster.getEntry(jidKey);
			return entry;
		}else
			return null;
	}

	public String toAndroidJid(String alias) {
		// Example: "bob@x" becomes "bob@service/Android". With no connection the result is an
		// empty string.
		if (alias.contains("@")) {
			String name = alias;
			alias = name.substring(0, name.indexOf("@"));
		}
		if (!ensureConnected()) {
			return "";
		}
		return alias + "@" + connection.getServiceName() + "/" + platform;
	}

	public String normalizeName(String username){
		if (!ensureConnected()){
			throw new NullPointerException("服务器连接失败，请先连接服务器");
		}else{
			// Example: "Bob" gives "bob". A connection is required even though the result does not
			// use it.
			return username.toLowerCase();
		}
	}

	public List<HostedRoom> getHostedRooms2() throws Exception {
		if (!ensureConnected()) {
			return null;
		}
		// Queries the hosted rooms at the connection's own service name.
		return getMultiUserChatManager().getHostedRooms(connection.getServiceName());
	}

	public MultiUserChat getRoom(String room) {
		// Expects a full room JID, such as the one from toRoomJid. The returned MultiUserChat is
		// only a handle until join or createOrJoin runs.
		return getMultiUserChatManager().getMultiUserChat(room);
	}
}
