/*
 * JSON shape of a case list: an outer object holds a success flag and data, data holds mock
 * settings, and each setting holds its request key/value parameters. The public fields and getters
 * carry the JSON key names, so renaming one breaks the mapping for that key.
 */
package com.cydevex.popcorn.net;

import java.util.List;

/**
 * The mock platform's case list: data.mockSettingVOs plus a success flag. Parsed by fastjson.
 */
public class MockCaseListResponse {

    /**
     * Stays null when the JSON carries no data object.
     */
    public DataBean data;
    /**
     * Defaults to false when the key is absent.
     */
    public boolean success;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {
        public List<MockSettingVOsBean> mockSettingVOs;

        public List<MockSettingVOsBean> getMockSettingVOs() {
            return mockSettingVOs;
        }

        /** One mock case; responseContent is URL-encoded. */
        public static class MockSettingVOsBean {
            public int id;
            public String author;
            public String mockName;
            public String apiName;
            public String responseContent;
            /**
             * Request parameters as key/value pairs; null when the JSON omits them.
             */
            public List<RequestParams> apiParams;

            public int getId() {
                return id;
            }

            public String getAuthor() {
                return author;
            }

            public String getMockName() {
                return mockName;
            }

            public String getApiName() {
                return apiName;
            }

            public String getResponseContent() {
                return responseContent;
            }

            public List<RequestParams> getApiParams() {
                return apiParams;
            }

            public static class RequestParams {
                public String key;
                public String value;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
