/*
 * Manages the client connection to a chat server picked at random from a list read from a
 * ZooKeeper registry. The first getInstance call builds a MINA connector with codec, keep-alive
 * and thread-pool filters. It then loads the server list and subscribes to changes under the
 * registry path. connect records the account, picks a server, waits for the attempt and may then
 * send a login through PacketSender. On a registry change the list is rebuilt, and if an account
 * is set and the last attempt ended without a live session, connect runs again on a new thread.
 */
package com.im.connection;

import com.im.codec.PacketCodecFactory;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.HeartbeatMessageFactory;
import com.im.heartbeat.HeartbeatTimeoutHandler;
import com.im.listener.ConnectionListener2;
import com.im.protocol.PacketSender;
import com.zentaria.iportal.im.model.Account;
import com.github.zkclient.IZkChildListener;
import com.github.zkclient.ZkClient;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class ImConnection {
    private static ImConnection instance = null;
    
    /**
     * Shared by pickServer and the registry listener, which both hold the ImConnection.class lock
     * while using it: pickServer is static synchronized and the listener synchronizes on the
     * class.
     */
    private static List<ServerAddress> servers = new ArrayList<ServerAddress>();
    
    private NioSocketConnector connector = null;
    private ConnectFuture connectFuture = null;
    
    /**
     * Last account given to connect; while it is null the registry listener never reconnects.
     */
    private Account account = null;

    private ImConnection() {

        connector = new NioSocketConnector();

        DefaultIoFilterChainBuilder chain = connector.getFilterChain();
        // Added first, so inbound bytes are decoded into packets before the heartbeat filter sees
        // them, and outbound packets, heartbeats included, are encoded last.
        chain.addLast("objectFilter", new ProtocolCodecFilter(new PacketCodecFactory()));

        HeartbeatMessageFactory heartbeatMessageFactory = new HeartbeatMessageFactory();
        HeartbeatTimeoutHandler heartbeatTimeoutHandler = new HeartbeatTimeoutHandler();
        // Reacts when the session is idle for both reads and writes: setRequestInterval(25) sends
        // a heartbeat after 25 idle seconds, and setForwardEvent(true) still passes the idle event
        // on to the handler.
        KeepAliveFilter kf = new KeepAliveFilter(heartbeatMessageFactory, IdleStatus.BOTH_IDLE,
                heartbeatTimeoutHandler);
        kf.setForwardEvent(true);
        kf.setRequestInterval(25);
        chain.addLast("heartbeat", kf);
        chain.addLast("threadPool", new ExecutorFilter(Executors.newCachedThreadPool()));

        connector.setHandler(new ClientIoHandler());
        connector.setConnectTimeoutCheckInterval(30);
        connector.addListener(new ConnectionListener2() {
            @Override
            public void sessionDestroyed(IoSession session) throws Exception {
            }
        });
    }

    public static ImConnection getInstance() {

        // The instance is assigned before loadServers runs, so the registry listener's own
        // getInstance call gets this object rather than building another.
        if (instance == null) {
            instance = new ImConnection();
            loadServers();
        }

        return instance;
    }
    
    /**
     * Returns null for an empty list, otherwise a uniformly random entry; with three servers
     * nextInt(3) yields index 0, 1 or 2.
     */
    public static synchronized ServerAddress pickServer() {
        
        if(servers.size() <= 0) {
            return null;
        } else if(servers.size() == 1) {
            return servers.get(0);
        } else {
            int idx = new Random().nextInt(servers.size());
            return servers.get(idx);
        }
    }
    
    private static void loadServers() {
        
        try {
            
            // The client stays open after a successful load so the child subscription keeps
            // firing; it is closed only when loading or subscribing throws.
            ZkClient client = new ZkClient("registry.example", 60000, 1000);
            try {
            
            List<String> childs = client.getChildren("/registry/bi.im.servers");
            servers.clear();
            for(String child : childs) {
                String address = new String(client.readData("/registry/bi.im.servers/" + child));
                servers.add(new ServerAddress(address));
            }
            
            // re-read the server list whenever the registry changes
            client.subscribeChildChanges("/registry/bi.im.servers", new IZkChildListener() {
                
                @Override
                public void handleChildChange(String path, List<String> currentChilds) throws Exception {
                    System.out.println(String.format("[ZookeeperRegistry] service list change: path=%s, currentChilds=%s", path, currentChilds.toString()));
                    
                    // Rebuilt under the same lock pickServer takes, so a concurrent pick never
                    // sees the cleared, half-filled list.
                    synchronized (ImConnection.class) {
                    servers.clear();
                    for(String child : currentChilds) {
                        String address = new String(client.readData("/registry/bi.im.servers/" + child));
                        servers.add(new ServerAddress(address));
                    }
                    }
                    
                    ImConnection conn = ImConnection.getInstance();
                    ConnectFuture future = conn.connectFuture;
                    IoSession session = future != null && future.isConnected() ? future.getSession() : null;
                    // Reconnects only when an account was set, the last attempt has finished, and
                    // no connected session exists; a finished but failed attempt leaves session
                    // null and so triggers a new connect.
                    if(conn.account != null && (future == null || future.isDone()) && (session == null || !session.isConnected())) {
                        if(session != null) session.closeNow();
                        if(future != null) future.cancel();
                        
                        // connect blocks until the attempt completes, so it runs on its own thread
                        // instead of the registry callback thread.
                        new Thread(new Runnable(){
                            @Override
                            public void run() {
                                ImConnection.getInstance().connect(conn.account);
                            }
                        }).start();
                    }
                    
                    System.out.println("Servers: " + servers.toString());
                }
            });
            } catch(Exception e) {
                client.close();
                throw e;
            }

        } catch(Exception ex) {
            // Failures are only printed; the list may then stay empty, and connect returns without
            // trying because pickServer gives null.
            ex.printStackTrace();
        }
    }

    public void connect(Account acc) {
        
        account = acc;

        if (connector != null) {

            ServerAddress server = pickServer();

            if (server == null) return;

            connectFuture = connector.connect(new InetSocketAddress(server.host, server.port));

            connectFuture.awaitUninterruptibly();

            // The future is already done here, so MINA runs this listener at once; it also runs
            // after a failed attempt, when getSession returns null for the login.
            connectFuture.addListener(new IoFutureListener<IoFuture>() {
                @Override
                public void operationComplete(IoFuture future) {
                    if (!acc.getUserId().isEmpty()) {
                        PacketSender.sendLogin(acc);
                    }
                }
            });
        }
    }

    public IoSession getSession() {
        // Null until the connect attempt has succeeded.
        if (connectFuture != null && connectFuture.isConnected()) { return connectFuture.getSession(); }
        return null;
    }
}
