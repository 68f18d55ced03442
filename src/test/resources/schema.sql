CREATE TABLE book (
    id BIGINT PRIMARY KEY,
    title VARCHAR(100),
    author VARCHAR(100),
    del_flag INT,
    create_time TIMESTAMP,
    update_time TIMESTAMP
);
