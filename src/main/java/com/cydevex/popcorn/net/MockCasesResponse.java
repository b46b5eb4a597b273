package com.cydevex.popcorn.net;

/**
 * The mock platform's answer for cases asked for by id: the same shape as the case list.
 */
public class MockCasesResponse extends MockCaseListResponse {
}
