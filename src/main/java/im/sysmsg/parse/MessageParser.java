/*
 * Parses the XML body held in a Message2's content and writes the result back into that same
 * message. parseXml feeds the content to a pull parser and passes every start tag to parseElement.
 * parseElement copies the tag's attributes into message fields, gathers text fragments in
 * textBuilder and, for some tags, records a forced kind in messageType. When the document ends,
 * the joined text replaces content, and updateMessageType picks the final type from messageType or
 * else from which fields were filled. Several tags store data in fields named for other kinds,
 * such as location or video fields, so the order of the type checks matters.
 */
package im.sysmsg.parse;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.log.Logger;
import app.net.ImLogger;
import app.message.bus.NumberUtils;
import app.message.bus.StringUtils;
import im.db.entity.ContactWrapper;
import im.db.entity.GroupEntityWrapper;
import im.db.entity.LastMessageWrapper;
import im.db.entity.Message2;
import im.db.entity.MessageWrapper;
import im.db.entity.SystemMessageWrapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 消息内容的xml解析
 */
public class MessageParser {
    /**
     * Redirect handle passed to PatchProxy.proxy by each method of this class. When a call is
     * reported as supported, the method returns the proxied result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The message is changed in place: its content is read as the XML input and later overwritten,
     * and its other fields receive the parsed attributes.
     */
    public Message2 message;
    /**
     * Kind forced by a tag during parsing, left at 0 when no such tag appears. parseElement sets
     * 7, 8, 10, 11 or 12, and updateMessageType reads it before any field-based check. A later
     * forcing tag overwrites an earlier one's value.
     */
    public int messageType;
    /**
     * Stays null until the first text tag. This lets parseXml keep the content when there are no
     * text tags, but set it to an empty string when the text tags were all empty.
     */
    public StringBuilder textBuilder;
    /**
     * Name attribute of the last zzface tag, used only by updateMessageType to build the bracketed
     * face label.
     */
    public String faceName;

    /**
     * Parsing does not start here. Call parseXml, which fills this message, and read the message
     * fields only after it returns true.
     */
    public MessageParser(Message2 message) {
        this.message = message;
    }

    /**
     * 解析xml
     *
     * @return 解析成功返回true
     */
    public boolean parseXml() {
        // A supported proxied result bypasses all of the parsing below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4631,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Logger.info("parse message xml : %s", this.message.content);
        InputStream textIs = null;
        boolean retCode = false;
        try {
            // A null content throws here and is caught below, so the method returns false before
            // any tag is handled.
            textIs = new ByteArrayInputStream(this.message.content.getBytes());
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // The pull parser is created on each call, so no parser state is kept between calls.
            parser.setInput(textIs, "utf-8");

            int eventType = parser.getEventType();
            // Walks every event until the document ends, acting only on start tags. Nesting is
            // ignored, and each element at any depth is handled by its name alone. Text nodes
            // between tags are skipped, so message text has to arrive in the c attribute of text
            // tags.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String elemName = parser.getName();
                        if (!StringUtils.isEmpty(elemName)) {
                            parseElement(parser, elemName);
                        }
                        break;
                }
                eventType = parser.next();
            }
            // Text fragments replace the raw XML only if at least one text tag was seen. For
            // example, <text c="Hi"/><text c=" you"/> leaves content as Hi you.
            if (textBuilder != null) {
                message.content = textBuilder.toString();
            }
            // Must run after the text is stored. Its last fallback sets type 1 only when content
            // is non-empty, and its media branches overwrite content with a placeholder label.
            updateMessageType();
            Logger.info("message parsed type:%d, content:%s", this.message.type, this.message.content);
            // Reached only when the whole document parsed without any exception.
            retCode = true;
        } catch (Exception e) {
            // Any failure, including malformed XML or a runtime error inside parseElement, is
            // logged and traced, and false is returned. Fields already set by earlier tags stay
            // set, but content is not replaced and updateMessageType does not run.
            Logger.error(Logger.WARN, "message parse xml error", e);
            ImLogger.trace("imParser", "message", "error", e.toString());
        } finally {
            // The stream is closed whether or not parsing succeeded. A close failure is only
            // logged and does not change the return value.
            try {
                if (textIs != null) {
                    textIs.close();
                }
            } catch (IOException e) {
                Logger.error(Logger.WARN, "message input stream close error", e);
            }
        }
        return retCode;
    }

    /**
     * Handles one start tag, chosen by its name, by copying that tag's attributes into the message
     * or into this parser's state. Each branch returns at once, so a name matches at most one
     * branch. Attributes are read without a namespace, and a missing attribute yields null, which
     * most branches store as is. Names that match no branch, other than font, flag the message as
     * holding an unknown tag.
     */
    public final void parseElement(XmlPullParser parser, String name) {
        if (PatchProxy.proxy(new Object[]{parser, name}, this, changeQuickRedirect, false, 4632,
                new Class[]{XmlPullParser.class, String.class}, void.class).isSupported) {
            return;
        }
        if ("msg".equals(name)) {
            String n = parser.getAttributeValue("", "n");
            // An empty or missing n falls back to a fixed default sender name. is_backward becomes
            // true only for the exact value 1.
            message.senderName = StringUtils.isEmpty(n) ? "访客" : n;
            message.isBackward = "1".equals(parser.getAttributeValue("", "is_backward"));
            return;
        }

        if ("text".equals(name)) {
            // 文本信息
            String text = parser.getAttributeValue("", "c");
            // Created lazily so that parseXml replaces content only when a text tag exists.
            // Repeated text tags append in document order, and an empty or missing c appends
            // nothing.
            if (textBuilder == null) {
                textBuilder = new StringBuilder();
            }
            textBuilder.append(StringUtils.isEmpty(text) ? "" : text);
            return;
        }

        if ("zzface".equals(name)) {
            // 表情
            message.faceGroupId = parser.getAttributeValue("", "gid");
            message.faceId = parser.getAttributeValue("", "sid");
            this.faceName = parser.getAttributeValue("", "n");
            return;
        }

        if ("capimg".equals(name)) {
            // 图片
            message.imageUrl = parser.getAttributeValue("", "url");
            // Either url or s being non-empty is enough for updateMessageType to pick the image
            // type, provided no earlier check matches.
            message.thumbnailUrl = parser.getAttributeValue("", "s");
            message.imageWidth = NumberUtils.parseInt(parser.getAttributeValue("", "w"));
            message.imageHeight = NumberUtils.parseInt(parser.getAttributeValue("", "h"));
            message.imageOriginal = parser.getAttributeValue("", "original");
            message.imageSize = parser.getAttributeValue("", "size");
            message.imagePhash = parser.getAttributeValue("", "phash");
            return;
        }

        if ("zzvideo".equals(name)) {
            // 视频
            message.videoPicMd5 = parser.getAttributeValue("", "picMd5");
            message.videoPicUrl = parser.getAttributeValue("", "picUrl");
            message.videoMd5 = parser.getAttributeValue("", "videoMd5");
            message.videoUrl = parser.getAttributeValue("", "videoUrl");
            message.videoSize = NumberUtils.parseLong(parser.getAttributeValue("", "videoSize"));
            message.videoLength = NumberUtils.parseLong(parser.getAttributeValue("", "videoLength"));
            // 临时切换类型以创建对应的包装对象
            Integer type = message.type;
            // The wrapper below is built only when the type equals 4. The saved Integer may be
            // null, and it is restored unchanged at the end of the branch.
            message.type = 4;
            SystemMessageWrapper systemMessageWrapper = null;
            // The wrapper factory is offered to the proxy first. If the proxy does not handle it,
            // a wrapper is built locally only when the type matches.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null,
                    SystemMessageWrapper.changeQuickRedirect, true, 4990, new Class[]{Message2.class},
                    SystemMessageWrapper.class);
            if (result.isSupported) {
                systemMessageWrapper = (SystemMessageWrapper) result.result;
            } else if (message != null) {
                Integer wrappedType = message.type;
                if (wrappedType != null && 4 == wrappedType.intValue()) {
                    systemMessageWrapper = new SystemMessageWrapper(message);
                }
            }
            if (systemMessageWrapper != null) {
                // jumpUrl is stored in the wrapped message's latitude field unless the proxy
                // handles the setter. If no wrapper was created, the attribute is dropped.
                String jumpUrl = parser.getAttributeValue("", "jumpUrl");
                if (!PatchProxy.proxy(new Object[]{jumpUrl}, systemMessageWrapper,
                        SystemMessageWrapper.changeQuickRedirect, false, 4993, new Class[]{String.class},
                        void.class).isSupported) {
                    Message2 wrapped = systemMessageWrapper.message;
                    if (wrapped != null) {
                        wrapped.latitude = jumpUrl;
                    }
                }
            }
            // Restoring the saved type keeps this branch from deciding the type. updateMessageType
            // later picks type 4 only if videoMd5, videoUrl, videoPicMd5 and videoPicUrl are all
            // non-empty.
            message.type = type;
            return;
        }

        if ("userdata".equals(name)) {
            // 用户数据
            message.sid = parser.getAttributeValue("", "sid");
            message.cid = parser.getAttributeValue("", "cid");
            message.oid = parser.getAttributeValue("", "oid");
            return;
        }

        if ("zzbell".equals(name)) {
            //spam
            String spam = parser.getAttributeValue("", "spam");
            // For agent messages the raw spam attribute is kept unparsed. For other messages it is
            // read as JSON and only its selfMsgNew string is kept, so {"selfMsgNew":"x"} sets spam
            // to x. With no such key, a missing attribute or invalid JSON, spam keeps its earlier
            // value, and a parse failure is only logged.
            if (message.isAgent) {
                message.spam = spam;
            } else if (spam != null) {
                try {
                    JSONObject jsonObj = new JSONObject(spam);
                    String value = null;
                    if (jsonObj.has("selfMsgNew")) {
                        value = jsonObj.getString("selfMsgNew");
                    }

                    if (value != null) {
                        message.spam = value;
                    }
                } catch (JSONException e) {
                    Logger.error(Logger.WARN, "MessageXmlParser zzbell", e);
                }
            }
            return;
        }

        if ("zzlocation".equals(name)) {
            // 位置
            message.longitude = parser.getAttributeValue("", "lon");
            message.latitude = parser.getAttributeValue("", "lat");
            message.zoom = parser.getAttributeValue("", "zoom");
            message.locationName = parser.getAttributeValue("", "locationName");
            message.locationInfo = parser.getAttributeValue("", "locationInfo");
            message.mapImageUrl = parser.getAttributeValue("", "mapImgUrl");
            Integer type = message.type;
            // Same temporary switch as the video branch, here to 5, so the LastMessageWrapper
            // factory accepts the message. villageId is written through the wrapper, and the saved
            // type is put back afterwards.
            message.type = 5;
            LastMessageWrapper lastMessageWrapper = null;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null,
                    LastMessageWrapper.changeQuickRedirect, true, 4987, new Class[]{Message2.class},
                    LastMessageWrapper.class);
            if (result.isSupported) {
                lastMessageWrapper = (LastMessageWrapper) result.result;
            } else if (message != null) {
                Integer wrappedType = message.type;
                if (wrappedType != null && 5 == wrappedType.intValue()) {
                    lastMessageWrapper = new LastMessageWrapper(message);
                }
            }
            if (lastMessageWrapper != null) {
                String villageId = parser.getAttributeValue("", "villageId");
                if (!PatchProxy.proxy(new Object[]{villageId}, lastMessageWrapper,
                        LastMessageWrapper.changeQuickRedirect, false, 4988, new Class[]{String.class},
                        void.class).isSupported) {
                    lastMessageWrapper.message.villageId = villageId;
                }
            }
            message.type = type;
            return;
        }

        if ("zzgoods".equals(name)) {
            // 商品
            message.goodsId = parser.getAttributeValue("", "goodsId");
            message.goodsTitle = parser.getAttributeValue("", "goodsTitle");
            message.goodsPic = parser.getAttributeValue("", "goodsPic");
            message.goodsPrice = parser.getAttributeValue("", "goodsPrice");
            message.goodsPriceCent = parser.getAttributeValue("", "goodsPriceCent");
            String metric = parser.getAttributeValue("", "metric");
            // metric goes into longitude unless the proxied setter handles the call.
            if (!PatchProxy.proxy(new Object[]{metric}, message, Message2.changeQuickRedirect, false, 4933,
                    new Class[]{String.class}, void.class).isSupported) {
                message.longitude = metric;
            }
            message.freight = parser.getAttributeValue("", "freight");
            Integer type = message.type;
            // Type is switched to 6 only while the MessageWrapper is made. Through that wrapper,
            // comBtnRaw goes to latitude and hunterRaw to zoom, and then the saved type returns.
            message.type = 6;
            MessageWrapper messageWrapper = null;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null,
                    MessageWrapper.changeQuickRedirect, true, 4970, new Class[]{Message2.class},
                    MessageWrapper.class);
            if (result.isSupported) {
                messageWrapper = (MessageWrapper) result.result;
            } else if (message != null) {
                Integer wrappedType = message.type;
                if (wrappedType != null && 6 == wrappedType.intValue()) {
                    messageWrapper = new MessageWrapper(message);
                }
            }
            if (messageWrapper != null) {
                String comBtnRaw = parser.getAttributeValue("", "comBtnRaw");
                if (!PatchProxy.proxy(new Object[]{comBtnRaw}, messageWrapper, MessageWrapper.changeQuickRedirect,
                        false, 4974, new Class[]{String.class}, void.class).isSupported) {
                    messageWrapper.message.latitude = comBtnRaw;
                }
                String hunterRaw = parser.getAttributeValue("", "hunterRaw");
                if (!PatchProxy.proxy(new Object[]{hunterRaw}, messageWrapper, MessageWrapper.changeQuickRedirect,
                        false, 4972, new Class[]{String.class}, void.class).isSupported) {
                    messageWrapper.message.zoom = hunterRaw;
                }
            }
            message.type = type;
            return;
        }

        if ("zzquickhint".equals(name)) {
            // 快捷提示，复用位置字段存储
            String needGuide = parser.getAttributeValue("", "needGuide");
            if (!PatchProxy.proxy(new Object[]{needGuide}, message, Message2.changeQuickRedirect, false, 4917,
                    new Class[]{String.class}, void.class).isSupported) {
                message.latitude = needGuide;
            }
            String question = parser.getAttributeValue("", "question");
            if (!PatchProxy.proxy(new Object[]{question}, message, Message2.changeQuickRedirect, false, 4919,
                    new Class[]{String.class}, void.class).isSupported) {
                message.zoom = question;
            }
            String answers = parser.getAttributeValue("", "answers");
            if (!PatchProxy.proxy(new Object[]{answers}, message, Message2.changeQuickRedirect, false, 4921,
                    new Class[]{String.class}, void.class).isSupported) {
                message.locationName = answers;
            }
            String answerReplys = parser.getAttributeValue("", "answerReplys");
            if (!PatchProxy.proxy(new Object[]{answerReplys}, message, Message2.changeQuickRedirect, false, 4923,
                    new Class[]{String.class}, void.class).isSupported) {
                message.locationInfo = answerReplys;
            }
            String selectedReply = parser.getAttributeValue("", "selectAnswerReply");
            if (!PatchProxy.proxy(new Object[]{selectedReply}, message, Message2.changeQuickRedirect, false, 4925,
                    new Class[]{String.class}, void.class).isSupported) {
                message.longitude = selectedReply;
            }
            // Forcing kind 7 keeps these filled location fields from being read as a location
            // message by updateMessageType.
            messageType = 7;
            return;
        }

        if ("zzquickhintreply".equals(name)) {
            // 快捷提示回复
            String replyText = parser.getAttributeValue("", "replyText");
            if (!PatchProxy.proxy(new Object[]{replyText}, message, Message2.changeQuickRedirect, false, 4927,
                    new Class[]{String.class}, void.class).isSupported) {
                message.latitude = replyText;
            }
            String replyType = parser.getAttributeValue("", "replyType");
            if (!PatchProxy.proxy(new Object[]{replyType}, message, Message2.changeQuickRedirect, false, 4929,
                    new Class[]{String.class}, void.class).isSupported) {
                message.zoom = replyType;
            }
            messageType = 8;
            return;
        }

        if ("zzvoice".equals(name)) {
            // 语音状态提示
            message.fromStatusText = parser.getAttributeValue("", "fromStatusText");
            message.toStatusText = parser.getAttributeValue("", "toStatusText");
            message.statusType = parser.getAttributeValue("", "statusType");
            message.statusExtend = parser.getAttributeValue("", "extend");
            return;
        }

        if ("zzwxcard".equals(name)) {
            // 微信
            Integer type = this.message.type;
            this.message.type = 10;
            GroupEntityWrapper groupEntityWrapper = GroupEntityWrapper.forGroupEntity(this.message);
            if (groupEntityWrapper != null) {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], groupEntityWrapper,
                        GroupEntityWrapper.changeQuickRedirect, false, 4961, new Class[0], String.class);
                // The card fields are filled only while the wrapper's nickNameRaw, or the proxied
                // getter's result, is empty.
                if (TextUtils.isEmpty(result.isSupported ? (String) result.result
                        : groupEntityWrapper.message.nickNameRaw)) {
                    // A fixed remark labels this card source, and the other attributes go to the
                    // title, announcement, avatar url and notice setters.
                    groupEntityWrapper.setRemark("wechat");
                    groupEntityWrapper.setTitle(parser.getAttributeValue("", "wxName"));
                    groupEntityWrapper.setAnnouncement(parser.getAttributeValue("", "riskTip"));
                    groupEntityWrapper.setAvatarUrl(parser.getAttributeValue("", "sendWxcardTip"));
                    groupEntityWrapper.setNotice(parser.getAttributeValue("", "receiveWxcardTip"));
                }
            }
            this.message.type = type;
            messageType = 10;
            return;
        }

        if ("zzcontactcard".equals(name)) {
            // 联系人
            Integer type = this.message.type;
            this.message.type = 10;
            GroupEntityWrapper groupEntityWrapper = GroupEntityWrapper.forGroupEntity(this.message);
            if (groupEntityWrapper != null) {
                groupEntityWrapper.setRemark(parser.getAttributeValue("", "type"));
                groupEntityWrapper.setTitle(parser.getAttributeValue("", "name"));
                groupEntityWrapper.setAnnouncement(parser.getAttributeValue("", "riskTip"));
                groupEntityWrapper.setAvatarUrl(parser.getAttributeValue("", "sendTip"));
                groupEntityWrapper.setNotice(parser.getAttributeValue("", "receiveTip"));
            }
            this.message.type = type;
            messageType = 10;
            return;
        }

        if ("zzbusinesscard".equals(name)) {
            // 名片
            Integer type = this.message.type;
            // Type 11 is held only while the ContactWrapper is created. Each of the twelve
            // attributes below is written through the wrapper into a message field, mostly fields
            // named for other kinds, unless the proxy handles that setter.
            this.message.type = 11;
            ContactWrapper contactWrapper = null;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{this.message}, null,
                    ContactWrapper.changeQuickRedirect, true, 4934, new Class[]{Message2.class},
                    ContactWrapper.class);
            if (result.isSupported) {
                contactWrapper = (ContactWrapper) result.result;
            } else if (this.message != null) {
                Integer wrappedType = this.message.type;
                if (wrappedType != null && 11 == wrappedType.intValue()) {
                    contactWrapper = new ContactWrapper(this.message);
                }
            }
            if (contactWrapper != null) {
                String nickname = parser.getAttributeValue("", "nickname");
                if (!PatchProxy.proxy(new Object[]{nickname}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4956, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.thumbnailUrl = nickname;
                }
                String headImageUrl = parser.getAttributeValue("", "headImgUrl");
                if (!PatchProxy.proxy(new Object[]{headImageUrl}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4936, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.longitude = headImageUrl;
                }
                String userLevelImg = parser.getAttributeValue("", "userLevelImgUrl");
                if (!PatchProxy.proxy(new Object[]{userLevelImg}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4938, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.latitude = userLevelImg;
                }
                String userIdLabels = parser.getAttributeValue("", "userIdLabels");
                if (!PatchProxy.proxy(new Object[]{userIdLabels}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4940, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.zoom = userIdLabels;
                }
                String salesInfo = parser.getAttributeValue("", "salesInfo");
                if (!PatchProxy.proxy(new Object[]{salesInfo}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4942, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.locationName = salesInfo;
                }
                String catesInfo = parser.getAttributeValue("", "catesInfo");
                if (!PatchProxy.proxy(new Object[]{catesInfo}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4944, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.catesInfo = catesInfo;
                }
                String wechat = parser.getAttributeValue("", "wechat");
                if (!PatchProxy.proxy(new Object[]{wechat}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4946, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.videoMd5 = wechat;
                }
                String mobile = parser.getAttributeValue("", "mobile");
                if (!PatchProxy.proxy(new Object[]{mobile}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4948, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.videoPicMd5 = mobile;
                }
                String avgScore = parser.getAttributeValue("", "avgScore");
                if (!PatchProxy.proxy(new Object[]{avgScore}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4950, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.videoPicUrl = avgScore;
                }
                String descScore = parser.getAttributeValue("", "descScore");
                if (!PatchProxy.proxy(new Object[]{descScore}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4952, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.videoUrl = descScore;
                }
                String attitudeScore = parser.getAttributeValue("", "attitudeScore");
                if (!PatchProxy.proxy(new Object[]{attitudeScore}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4954, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.attitudeScore = attitudeScore;
                }
                String raw = parser.getAttributeValue("", "raw");
                if (!PatchProxy.proxy(new Object[]{raw}, contactWrapper, ContactWrapper.changeQuickRedirect,
                        false, 4958, new Class[]{String.class}, void.class).isSupported) {
                    contactWrapper.message.imageSize = raw;
                }
            }
            this.message.type = type;
            // Forcing kind 11 is needed because this branch fills thumbnailUrl and all four video
            // fields. Without it, updateMessageType would choose the video type.
            messageType = 11;
            return;
        }

        if ("zzmodifyevaluation".equals(name)) {
            // 评价
            messageType = 12;
            this.message.evaluationRaw = parser.getAttributeValue("", "raw");
            return;
        }

        // Returning here keeps font tags from setting the unknown-tag flag below.
        if ("font".equals(name)) {
            // 字体，忽略
            return;
        }

        // 未知标签
        this.message.hasUnknownTag = Boolean.TRUE;
    }

    /**
     * Chooses message.type after all tags are handled. A forced kind from messageType wins;
     * otherwise the first matching field check sets the type and, for media, replaces content with
     * a placeholder label. The checks run in a fixed order, so a message with both an image url
     * and a goodsId becomes type 2. If nothing matches, including when content is empty, the type
     * is left as it was.
     */
    public final void updateMessageType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4633, new Class[0],
                void.class).isSupported) {
            return;
        }
        // For quick hints the question, read from zoom or the proxied getter, is checked first.
        // When it is non-empty, the type is set and the method ends here.
        if (this.messageType == 7) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this.message, Message2.changeQuickRedirect,
                    false, 4918, new Class[0], String.class);
            if (!StringUtils.isEmpty(result.isSupported ? (String) result.result : this.message.zoom)) {
                this.message.type = 7;
                return;
            }
        }
        // Reply hints need a non-empty reply text, read from latitude or the proxied getter.
        if (this.messageType == 8) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this.message, Message2.changeQuickRedirect,
                    false, 4926, new Class[0], String.class);
            if (!StringUtils.isEmpty(result.isSupported ? (String) result.result : this.message.latitude)) {
                this.message.type = 8;
                return;
            }
        }
        // Kinds 10 and 11 are set directly. Any other forced kind from 1 to 99, such as 12 from an
        // evaluation tag, is taken as is. The default 0 falls through to the field checks.
        if (this.messageType == 10) {
            this.message.type = 10;
        } else if (this.messageType == 11) {
            this.message.type = 11;
        } else if (this.messageType > 0 && this.messageType < 100) {
            this.message.type = this.messageType;
        } else if (!StringUtils.isEmpty(this.message.faceGroupId) && !StringUtils.isEmpty(this.message.faceId)) {
            this.message.type = 3;
            Message2 message2 = this.message;
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(this.faceName);
            sb.append("]");
            message2.content = sb.toString();
        } else if (!StringUtils.isEmpty(this.message.videoMd5) && !StringUtils.isEmpty(this.message.videoUrl)
                && !StringUtils.isEmpty(this.message.videoPicMd5) && !StringUtils.isEmpty(this.message.videoPicUrl)) {
            // All four video strings must be present. A partly filled video tag falls through to
            // the checks below.
            this.message.type = 4;
            this.message.content = "[视频消息]";
        } else if (!StringUtils.isEmpty(this.message.thumbnailUrl) || !StringUtils.isEmpty(this.message.imageUrl)) {
            // Either the thumbnail or the image url is enough. The image check comes after the
            // video one, so a video that also has an image url stays a video.
            this.message.type = 2;
            this.message.content = "[图片消息]";
        } else if (!StringUtils.isEmpty(this.message.longitude) && !StringUtils.isEmpty(this.message.latitude)
                && !StringUtils.isEmpty(this.message.zoom) && !StringUtils.isEmpty(this.message.locationName)
                && !StringUtils.isEmpty(this.message.locationInfo) && !StringUtils.isEmpty(this.message.mapImageUrl)) {
            // All six location fields are required, so tags that fill only some of them do not
            // turn a message into a location.
            this.message.type = 5;
            this.message.content = "[位置消息]";
        } else if (!StringUtils.isEmpty(this.message.goodsId)) {
            this.message.type = 6;
            this.message.content = "[宝贝分享]";
        } else if (!StringUtils.isEmpty(this.message.statusType)) {
            // Voice status messages keep their content as is.
            this.message.type = 9;
        } else if (!StringUtils.isEmpty(this.message.content)) {
            // Plain text is the last case and applies only when content is non-empty, such as the
            // joined text from parseXml.
            this.message.type = 1;
        }
    }
}
