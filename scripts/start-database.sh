#!/usr/bin/env bash
# Starts a private MariaDB (data in .mariadb/, loopback only, port 3307) unless it runs already,
# and loads the schema. Stop it with: mariadb-admin --socket=.mariadb/mariadb.sock shutdown
set -e
cd "$(dirname "$0")/.."
dir="$PWD/.mariadb"
if ! mariadb-admin --socket="$dir/mariadb.sock" ping >/dev/null 2>&1; then
    if [ ! -d "$dir/data/mysql" ]; then
        mkdir -p "$dir"
        mariadb-install-db --no-defaults --datadir="$dir/data" --user="$(whoami)" >/dev/null
    fi
    mariadbd --no-defaults --datadir="$dir/data" --socket="$dir/mariadb.sock" --user="$(whoami)" \
        --bind-address=127.0.0.1 --port=3307 >"$dir/mariadb.log" 2>&1 &
    for _ in $(seq 30); do
        mariadb-admin --socket="$dir/mariadb.sock" ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
mariadb --socket="$dir/mariadb.sock" < src/main/resources/com/example/schedulerapp/schema.sql
echo "MariaDB is up on 127.0.0.1:3307"
