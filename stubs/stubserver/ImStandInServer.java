// Stands in for the IM server (outside, not reachable): one TCP server on 127.0.0.1 that speaks the
// app's IM frames (a 48-byte ImHeader, then a CProtocolClientReq; replies a ProtocolServerResp) and
// answers from what it is sent: login (a ppu registered with addUser gives its uid, any other
// fails with code 401), keep-alive, logout, message ack (kept in acks()). It pushes messages and
// kick-outs to a logged-in user and can drop every connection. start() points the IM client's
// ServerConfig at it; stop() closes it.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.message.AckMsgReq;
import app.chat.message.AckMsgResp;
import app.chat.message.CProtocolClientReq;
import app.chat.message.KeepAliveResp;
import app.chat.message.KickoutUserNotify;
import app.chat.message.LoginRequest;
import app.chat.message.LoginResponse;
import app.chat.message.ProtocolServerResp;
import app.im.header.ImHeader;
import app.net.ServerConfig;
import okio.ByteString;

public final class ImStandInServer {
    public static final int OK = 200000;

    private final ServerSocket server;
    private final Map<String, Long> users = new ConcurrentHashMap<>();
    /** uid -> its logged-in connection */
    private final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private final List<Session> connections = new CopyOnWriteArrayList<>();
    private final List<CProtocolClientReq> requests = new CopyOnWriteArrayList<>();
    private final List<AckMsgReq> acks = new CopyOnWriteArrayList<>();
    private volatile int logins;

    private ImStandInServer(ServerSocket server) {
        this.server = server;
    }

    public static ImStandInServer start() throws IOException {
        ImStandInServer im = new ImStandInServer(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
        ServerConfig.getInstance().host = "127.0.0.1";
        ServerConfig.getInstance().port = im.server.getLocalPort();
        Thread t = new Thread(im::acceptLoop, "im-stand-in");
        t.setDaemon(true);
        t.start();
        return im;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        dropConnections();
    }

    /** A user the login accepts: the ppu token and the uid it stands for. */
    public void addUser(String ppu, long uid) {
        users.put(ppu, uid);
    }

    public List<CProtocolClientReq> requests() {
        return requests;
    }

    public List<AckMsgReq> acks() {
        return acks;
    }

    /** Successful logins so far. */
    public int logins() {
        return logins;
    }

    public boolean isLoggedIn(long uid) {
        return sessions.containsKey(uid);
    }

    /** Pushes a message (seq 0) to the user's connection; false when the user is not logged in. */
    public boolean push(long uid, String cmd, String subCmd, com.squareup.wire.Message message) {
        Session s = sessions.get(uid);
        if (s == null) {
            return false;
        }
        s.reply(cmd, subCmd, 0, OK, message.encode());
        return true;
    }

    /** Tells the user another client logged in, and ends the session. */
    public boolean kickout(long uid, int reason, String desc) {
        boolean sent = push(uid, "user", "kickout", new KickoutUserNotify(reason, 1, desc, ByteString.EMPTY));
        sessions.remove(uid);
        return sent;
    }

    /** Closes every connection, as a network loss would. */
    public void dropConnections() {
        for (Session s : connections) {
            s.close();
        }
        connections.clear();
        sessions.clear();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Session s = new Session(socket);
                connections.add(s);
                Thread t = new Thread(s::readLoop, "im-stand-in-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Session {
        final Socket socket;
        Long uid;

        Session(Socket socket) {
            this.socket = socket;
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[48];
                while (true) {
                    in.readFully(head);
                    ImHeader header = new ImHeader();
                    header.parse(head);
                    byte[] body = new byte[Math.max(0, header.orgLen)];
                    in.readFully(body);
                    handle(CProtocolClientReq.ADAPTER.decode(body));
                }
            } catch (IOException e) {
                close();
            }
        }

        void handle(CProtocolClientReq req) throws IOException {
            requests.add(req);
            int seq = req.seq == null ? 0 : req.seq;
            byte[] content = req.protocolContent == null ? new byte[0] : req.protocolContent.toByteArray();
            String key = req.cmd + "&&" + req.subCmd;
            switch (key) {
                case "zzuser&&login": {
                    LoginRequest login = LoginRequest.ADAPTER.decode(content);
                    Long known = login.ppu == null ? null : users.get(login.ppu);
                    if (known == null) {
                        reply(req.cmd, req.subCmd, seq, 401, new byte[0]);
                        return;
                    }
                    uid = known;
                    sessions.put(known, this);
                    logins++;
                    reply(req.cmd, req.subCmd, seq, OK, new LoginResponse(known, ByteString.EMPTY).encode());
                    return;
                }
                case "zzuser&&keep_alive":
                    reply(req.cmd, req.subCmd, seq, uid == null ? 403 : OK, new KeepAliveResp().encode());
                    return;
                case "zzuser&&logout":
                    if (uid != null) {
                        sessions.remove(uid);
                    }
                    uid = null;
                    reply(req.cmd, req.subCmd, seq, OK, new byte[0]);
                    return;
                case "zzmsg&&ack":
                    acks.add(AckMsgReq.ADAPTER.decode(content));
                    reply(req.cmd, req.subCmd, seq, uid == null ? 403 : OK, new AckMsgResp().encode());
                    return;
                default:
                    reply(req.cmd, req.subCmd, seq, 404, new byte[0]);
            }
        }

        synchronized void reply(String cmd, String subCmd, int seq, int code, byte[] content) {
            ProtocolServerResp.ProtocolServerRespBuilder b = new ProtocolServerResp.ProtocolServerRespBuilder();
            b.cmd = cmd;
            b.subCmd = subCmd;
            b.seq = seq;
            b.code = code;
            b.protocolContent = ByteString.of(content);
            byte[] body = b.build().encode();
            try {
                OutputStream out = socket.getOutputStream();
                out.write(new ImHeader(2, body.length).toBytes());
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            if (uid != null && sessions.get(uid) == this) {
                sessions.remove(uid);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
