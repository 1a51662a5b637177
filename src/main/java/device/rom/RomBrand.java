/*
 * Lists the ROM families the detector can report. Each constant carries mutable brand, model,
 * manufacturer and os fields that detection fills in, and toString prints those four values rather
 * than the constant's name.
 */
package device.rom;

/**
 * <p>终端品牌定义</p>
 */
public enum RomBrand {
    OPPO,
    EMUI,
    VIVO,
    MIUI,
    SAMSUNG,
    MEIZU,
    //锤子
    SMARTISAN,
    //联想
    VIBE,
    //努比亚
    NUBIA,
    //HTC
    HTC,
    //TCL
    TCL,
    //金立
    AMIGO,
    //迪兔
    DIDO,//天宇
    UNKNOWN;

    public String brand;
    public String model;
    public String manufacturer;
    public String os;

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RomBrand{");
        sb.append("brand='").append(brand).append('\'');
        sb.append(", model='").append(model).append('\'');
        sb.append(", manufacturer='").append(manufacturer).append('\'');
        sb.append(", os='").append(os).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
