-- Tables of the stand-ins for the dictionary centre and the settings centre.
create table if not exists dcc_dictionary (id int primary key, name varchar(100) not null);
create table if not exists dcc_dictionary_item (dictionary_id int not null,
    name varchar(100), value varchar(1000), sort_no int);
create table if not exists dcc_setting (name varchar(100) primary key, value varchar(1000));
