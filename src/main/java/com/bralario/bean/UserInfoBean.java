/*
 * Holds the user info reply in three levels: the reply wrapper, a result, and the merchant,
 * profile and share parts under it. Every level implements Parcelable by hand. Its Parcel
 * constructor reads fields in exactly the order its writeToParcel writes them. Nested parts go
 * through writeParcelable and readParcelable, which call the nested class's writeToParcel and
 * CREATOR. The classes have only getters, so values come either from the JSON converter or from a
 * Parcel.
 */
package com.bralario.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of user.info.get: the user's store area, profile, VIP level and counts, and share info.
 * Parcelable, so screens can pass it on as the "userinfo" extra.
 */
public class UserInfoBean implements Parcelable {

    private int error;
    private String msg;
    private ResultBean result;

    /**
     * Reads an int, a string, then a parcelable, in the same order writeToParcel writes them. If
     * one side changes without the other, every later field is read from the wrong position.
     */
    protected UserInfoBean(Parcel in) {
        error = in.readInt();
        msg = in.readString();
        // The class loader lets the Parcel find ResultBean when the bean is rebuilt in another
        // component. A null result written by writeParcelable comes back as null.
        result = in.readParcelable(ResultBean.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR when it unparcels the object, for example
     * from an Intent extra. Renaming it or making it non-public breaks that lookup.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new UserInfoBean[size];
        }
    };

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error);
        dest.writeString(msg);
        // Passes flags down so the nested parts are written with the same flags as the wrapper.
        dest.writeParcelable(result, flags);
    }

    public static class ResultBean implements Parcelable {

        private MerchantBean merchant;
        private UserinfoBean userinfo;
        private ShareBean share;

        /**
         * Reads in the order merchant, userinfo, share, matching writeToParcel below. Any part
         * that was null when written comes back as null.
         */
        protected ResultBean(Parcel in) {
            merchant = in.readParcelable(MerchantBean.class.getClassLoader());
            userinfo = in.readParcelable(UserinfoBean.class.getClassLoader());
            share = in.readParcelable(ShareBean.class.getClassLoader());
        }

        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel in) {
                return new ResultBean(in);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        public MerchantBean getMerchant() {
            return merchant;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public ShareBean getShare() {
            return share;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must stay merchant, userinfo, share, because the constructor above
            // reads in that sequence.
            dest.writeParcelable(merchant, flags);
            dest.writeParcelable(userinfo, flags);
            dest.writeParcelable(share, flags);
        }

        /**
         * Area ids of the user's store ("" when there is no store).
         */
        public static class MerchantBean implements Parcelable {

            private String province;
            private String city;
            private String district;

            /**
             * Reads three strings in write order: province, city, district. Since they are all
             * strings, swapping two reads would not fail; it would silently swap the values.
             */
            protected MerchantBean(Parcel in) {
                province = in.readString();
                city = in.readString();
                district = in.readString();
            }

            public static final Creator<MerchantBean> CREATOR = new Creator<MerchantBean>() {
                @Override
                public MerchantBean createFromParcel(Parcel in) {
                    return new MerchantBean(in);
                }

                @Override
                public MerchantBean[] newArray(int size) {
                    return new MerchantBean[size];
                }
            };

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order must match the MerchantBean constructor above.
                dest.writeString(province);
                dest.writeString(city);
                dest.writeString(district);
            }
        }

        /**
         * pushcount1, addcount and pushcount2 are the level's quotas (searches, phone-book adds,
         * publishes); the surplus_ counts are what is left of them.
         */
        public static class UserinfoBean implements Parcelable {

            private String picurl;
            private String username;
            private String catname;
            private String usercode;
            private String qrcode;
            private int pushcount1;
            private int addcount;
            private int pushcount2;
            private int surplus_addcount;
            private int surplus_pushcount;

            /**
             * Reads five strings, then five ints, matching writeToParcel. If two int reads were
             * swapped, for example addcount and pushcount2, the values would be exchanged with no
             * error.
             */
            protected UserinfoBean(Parcel in) {
                picurl = in.readString();
                username = in.readString();
                catname = in.readString();
                usercode = in.readString();
                qrcode = in.readString();
                pushcount1 = in.readInt();
                addcount = in.readInt();
                pushcount2 = in.readInt();
                surplus_addcount = in.readInt();
                surplus_pushcount = in.readInt();
            }

            public static final Creator<UserinfoBean> CREATOR = new Creator<UserinfoBean>() {
                @Override
                public UserinfoBean createFromParcel(Parcel in) {
                    return new UserinfoBean(in);
                }

                @Override
                public UserinfoBean[] newArray(int size) {
                    return new UserinfoBean[size];
                }
            };

            public String getPicurl() {
                return picurl;
            }

            public String getUsername() {
                return username;
            }

            public String getCatname() {
                return catname;
            }

            public String getUsercode() {
                return usercode;
            }

            public String getQrcode() {
                return qrcode;
            }

            public int getPushcount1() {
                return pushcount1;
            }

            public int getAddcount() {
                return addcount;
            }

            public int getPushcount2() {
                return pushcount2;
            }

            public int getSurplus_addcount() {
                return surplus_addcount;
            }

            public int getSurplus_pushcount() {
                return surplus_pushcount;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the strings first, then the ints, in the exact order the constructor reads
             * them. A new field must be added at the same position on both sides.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(picurl);
                dest.writeString(username);
                dest.writeString(catname);
                dest.writeString(usercode);
                dest.writeString(qrcode);
                dest.writeInt(pushcount1);
                dest.writeInt(addcount);
                dest.writeInt(pushcount2);
                dest.writeInt(surplus_addcount);
                dest.writeInt(surplus_pushcount);
            }
        }
    }
}
