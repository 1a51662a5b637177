/*
 * A plain data holder with no behaviour: public mutable fields that other classes read and write
 * directly. Nearly every field is a boxed or reference type, so a missing value is null rather
 * than zero or false. MessageVo extends it without adding anything.
 */
package im.db.entity;

/**
 * A chat message row of the MESSAGE_VO table. clientId is the row key; msgId is the server's id.
 */
public class Message2 {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public Long clientId;
    public Long msgId;
    public Long targetUid;
    public Long time;
    public Integer type;
    /**
     * Boxed Boolean: null means the direction was never set, and callers must tell that apart from
     * false before unboxing.
     */
    public Boolean isReceived;
    public Integer sendStatus;
    public Integer readStatus;
    public String content;
    public Boolean isBackward;
    public Long triggerMsgId;

    // Read from the message's XML by MessageParser (not columns of MESSAGE_VO).
    public String senderName;
    public String faceGroupId;
    public String faceId;
    public String imageUrl;
    public String thumbnailUrl;
    /**
     * Boxed sizes: unboxing a null width or height, for instance in arithmetic, throws, so check
     * them before use.
     */
    public Integer imageWidth;
    public Integer imageHeight;
    public String imageOriginal;
    public String imageSize;
    public String imagePhash;
    public String videoPicMd5;
    public String videoPicUrl;
    public String videoMd5;
    public String videoUrl;
    public Long videoSize;
    public Long videoLength;
    public String sid;
    public String cid;
    public String oid;
    /**
     * Primitive, unlike its neighbours: it defaults to false and can never be null.
     */
    public boolean isAgent;
    public String spam;
    public String longitude;
    public String latitude;
    public String zoom;
    public String locationName;
    public String locationInfo;
    public String mapImageUrl;
    public String villageId;
    public String goodsId;
    public String goodsTitle;
    public String goodsPic;
    public String goodsPrice;
    public String goodsPriceCent;
    public String freight;
    public String fromStatusText;
    public String toStatusText;
    public String statusType;
    public String statusExtend;
    /** A card's fields as JSON (see GroupEntityWrapper). */
    public String nickNameRaw;
    public String catesInfo;
    public String attitudeScore;
    public String evaluationRaw;
    public Boolean hasUnknownTag;
    public String relatedUid;
    public String relatedName;
}
