/*
 * Models the business list returned by the mock platform: a success flag and a data block holding
 * paging counts and a list of task entries. All three levels implement Parcelable so the whole
 * response can pass between Android components. Each writeToParcel must write fields in exactly
 * the order its matching Parcel constructor reads them. Otherwise values shift into the wrong
 * fields.
 */
package com.cydevex.popcorn.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MockBusinessListResponse implements Parcelable {

    private DataBean data;
    private boolean success;

    /**
     * Leaves data null and success false until the setters fill them.
     */
    public MockBusinessListResponse() {
    }

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Nested data block carrying the page size, the page total and the task entries.
     */
    public static class DataBean implements Parcelable {

        private int pageSizeNum;
        private int totalPageNum;
        private List<TaskListBean> taskList;


        public DataBean() {
        }


        public int getPageSizeNum() {
            return pageSizeNum;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public int getTotalPageNum() {
            return totalPageNum;
        }

        public void setPageSizeNum(int pageSizeNum) {
            this.pageSizeNum = pageSizeNum;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        public void setTotalPageNum(int totalPageNum) {
            this.totalPageNum = totalPageNum;
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // totalPageNum is written before pageSizeNum, the reverse of the declaration order,
            // and the Parcel constructor reads them in this same order.
            dest.writeInt(this.totalPageNum);
            dest.writeInt(this.pageSizeNum);
            // A null taskList is written as a null marker, and createTypedArrayList reads it back
            // as null.
            dest.writeTypedList(this.taskList);
        }


        /**
         * Reads fields in exactly the order writeToParcel wrote them. Reordering only one side
         * corrupts the values.
         */
        public DataBean(Parcel in) {
            this.totalPageNum = in.readInt();
            this.pageSizeNum = in.readInt();
            this.taskList = in.createTypedArrayList(TaskListBean.CREATOR);
        }


        /**
         * Lets the platform rebuild a DataBean from a parcel and allocate DataBean arrays of the
         * requested size.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One task entry: an int id, author, category, description, name, sub-category, and
         * deleted and valid flags.
         */
        public static class TaskListBean implements Parcelable {

            private int id;
            private String author;
            private String category;
            private String desc;
            private boolean isDeleted;
            private boolean isValid;
            private String name;
            private String subCategory;

            public TaskListBean() {
            }

            public String getAuthor() {
                return author;
            }

            public String getCategory() {
                return category;
            }

            public String getDesc() {
                return desc;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSubCategory() {
                return subCategory;
            }


            public boolean isIsDeleted() {
                return isDeleted;
            }

            public boolean isIsValid() {
                return isValid;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsDeleted(boolean isDeleted) {
                this.isDeleted = isDeleted;
            }

            public void setIsValid(boolean isValid) {
                this.isValid = isValid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSubCategory(String subCategory) {
                this.subCategory = subCategory;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // subCategory is written before name, unlike the field order. The constructor
                // reads them in the same sequence, so both sides must change together.
                dest.writeInt(this.id);
                dest.writeString(this.author);
                dest.writeString(this.category);
                dest.writeString(this.desc);
                dest.writeString(this.subCategory);
                dest.writeString(this.name);
                // Each boolean is written as one byte, 1 for true and 0 for false.
                dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isValid ? (byte) 1 : (byte) 0);
            }

            public TaskListBean(Parcel in) {
                this.id = in.readInt();
                this.author = in.readString();
                this.category = in.readString();
                this.desc = in.readString();
                this.subCategory = in.readString();
                this.name = in.readString();
                // Any nonzero byte reads back as true, matching the 1 or 0 written above.
                this.isDeleted = in.readByte() != 0;
                this.isValid = in.readByte() != 0;
            }

            public static final Parcelable.Creator<TaskListBean> CREATOR = new Parcelable.Creator<TaskListBean>() {
                @Override
                public TaskListBean createFromParcel(Parcel source) {
                    return new TaskListBean(source);
                }

                @Override
                public TaskListBean[] newArray(int size) {
                    return new TaskListBean[size];
                }
            };
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the object's class name so the reader can recreate it. A
        // null data is written as null and read back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }


    public MockBusinessListResponse(Parcel in) {
        // DataBean's class loader resolves the class name that writeParcelable stored.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.success = in.readByte() != 0;
    }

    /**
     * Rebuilds the response through the Parcel constructor and allocates arrays for typed reads.
     */
    public static final Creator<MockBusinessListResponse> CREATOR = new Creator<MockBusinessListResponse>() {
        @Override
        public MockBusinessListResponse createFromParcel(Parcel source) {
            return new MockBusinessListResponse(source);
        }

        @Override
        public MockBusinessListResponse[] newArray(int size) {
            return new MockBusinessListResponse[size];
        }
    };
}
