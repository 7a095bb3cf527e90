delete from sta_result_month; delete from sta_risk_month; delete from sta_ydmj_month; delete from sta_gczt_month;
delete from sta_ydzt_month; delete from sta_bjxl_month; delete from sta_sx_month; delete from pcc_case;
delete from pcc_case_risk; delete from dcc_dictionary; delete from dcc_dictionary_item; delete from dcc_setting;
