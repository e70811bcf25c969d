/*
 * Receives decoded packets from a MINA session and routes each one by its module number to the
 * matching static listener or to ChatHandler, passing the command and the UTF-8 text of the
 * content. The listener fields are static, so every handler instance shares whatever other code
 * registers there before messages arrive. On an error the session closes after pending writes
 * flush, and a closed session is reported to the session-closed listener when one is set.
 */
package com.im.heartbeat;

import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.im.message.Packet;
import com.im.protocol.ChatHandler;
import com.im.protocol.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class ClientIoHandler extends IoHandlerAdapter {

   //定义一个集合保存客户端监听接口
    public static List<MessageListener2> listeners = new ArrayList<MessageListener2>();
    //定义一个实例保存客户端登录监听接口
    public static MessageListener2 loginListener;
    //定义一个实例保存单聊监听接口
    public static MessageListener2 singleListener;
    //定义一个集合保存聊天监听接口
    public static List<MessageListener2> chatListeners = new ArrayList<MessageListener2>();
    //定义一个实例保存会话关闭监听接口
    public static SessionClosedListener sessionClosedListener;


    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        // closeOnFlush lets queued writes go out before the session closes; the trace is printed
        // afterwards.
        session.closeOnFlush();
        cause.printStackTrace();

    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {

        // Anything the decoder did not turn into a Packet is dropped without notice.
        if(!(message instanceof Packet)){
            return;
        }
        Packet pkt = (Packet) message;

        // Case order does not matter in a Java switch: the default branch takes only modules other
        // than 1, 200, 2 and 100.
        switch (pkt.getModule()) {
            case 1: //服务端确认消息处理
                ChatHandler.handleChat(pkt);
                System.out.println("收到确认消息------"+pkt);
                break;
            default: //其它模块：接口数据返回信息处理
            	DBResult dbResult = JsonUtils.fromBytes(((Packet) message).getContent(), DBResult.class);
            	
            	// Each quote-space-quote sequence is collapsed before delivery, so {"name":" "}
            	// reaches listeners as {"name":""}.
            	String content =  new String(((Packet) message).getContent(),"UTF-8");
            	System.out.println("收到接口数据2------"+ (int)((Packet) message).getCmd() +"  == "+content.replace("\" \"", "\"\""));
            	
                for (MessageListener2 listener : listeners) {
                    listener.onReceiveMessage(((Packet) message).getCmd(),
                    		content.replace("\" \"", "\"\""));
                }
                break;
            case 200://登录操作返回处理  	
                System.out.println("收到登陆消息------"+pkt);
                // Unlike the single-chat case, this call has no null check, so a login listener
                // must be set before any module-200 packet arrives.
                loginListener.onReceiveMessage(
                		pkt.getCmd(),
                        new String(((Packet) message).getContent(),"UTF-8")
                		);
                break;
            case 2://单聊操作返回处理

            	String chatContent =  new String(((Packet) message).getContent(),"UTF-8");
            	System.out.println("收到接口数据1------" + chatContent.replace("\" \"", "\"\""));

            	if (singleListener != null) {
                    singleListener.onReceiveMessage(((Packet) message).getCmd(), chatContent.replace("\" \"", "\"\""));


                }
            	break;
            case 100://聊天功能操作接口返回处理

            	// ChatHandler sees the packet before the chat listeners, which get the same
            	// quote-space-quote collapsing as the default branch.
            	ChatHandler.handleIncoming(pkt);
            	
            	System.out.println("收到聊天消息------"+ new String(((Packet) message).getContent(),"UTF-8")); 	
            	
            	String msg = new String(((Packet) message).getContent(),"UTF-8");
                chatListeners.forEach((listener)->listener.onReceiveMessage(((Packet) message).getCmd(),msg.replace("\" \"", "\"\"")));
                break;
        }

    }


    @Override
    public void sessionCreated(IoSession session) throws Exception {

    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);
        // Runs after the adapter's default handling, and only while a listener is set.
        if (sessionClosedListener != null) {
            sessionClosedListener.onSessionClosed();
        }
    }


    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {

        super.sessionIdle(session, status);
    }

}
