/*
 * Builds the login command's protobuf body from three public fields, which must be set before
 * send. RawSender supplies the seq, the uid and the delivery.
 */
package socket.sender;

import app.chat.message.LoginRequest;
import app.net.command.Command;
import app.net.command.CommandRegistry;
import okio.ByteString;

/** The login request: the user's ppu token, the client version and the device id. */
public class LoginSender extends RawSender {
    public String ppu;
    public String version;
    public String deviceId;

    @Override
    protected Command command() {
        return CommandRegistry.zzuserLogin;
    }

    @Override
    protected com.squareup.wire.Message body() {
        LoginRequest.Builder builder = new LoginRequest.Builder();
        builder.ppu = ppu;
        builder.client_version = version;
        // A null device id stays null. Otherwise it is sent as its UTF-8 bytes, so "ab" becomes
        // two bytes.
        builder.device_id = deviceId == null ? null : ByteString.encodeUtf8(deviceId);
        return builder.build();
    }
}
